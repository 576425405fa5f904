package com.gardator.modules.availability.view

import com.gardator.modules.availability.model.AvailabilitySearchState
import com.synedor.core.IView

interface IAvailabilitySearchListView : IView {
    /**
     * The animated flag lets an implementation choose whether to animate the change to the new
     * state.
     */
    fun setState(state: AvailabilitySearchState, animated: Boolean)
    fun showEmpty()
    fun setItems(items: List<@JvmSuppressWildcards AvailabilitySearchListCells>)
}
