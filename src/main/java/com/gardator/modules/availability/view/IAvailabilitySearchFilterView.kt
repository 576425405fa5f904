package com.gardator.modules.availability.view

import com.synedor.core.IView

interface IAvailabilitySearchFilterView : IView {
    fun setTitle(title: String)
    fun setOptions(options: List<@JvmSuppressWildcards AvailabilitySearchOptionCells>)
    fun setSections(sections: List<@JvmSuppressWildcards AvailabilitySearchSectionCells>)
    fun setValue(value: String, label: String)
    fun setOn(on: Boolean)
    fun setValues(values: List<@JvmSuppressWildcards AvailabilitySearchValueCells>)
}
