/*
 * Contract for the search filter screen: title, sorting options, filter sections, a distance value
 * with its label and slider choices, and a show-all flag.
 */
package com.gardator.modules.availability.view

import com.gardator.modules.availability.model.filter.AvailabilityFilterSection
import com.gardator.modules.availability.model.filter.AvailabilityFilterSorting
import com.synedor.core.IView

interface IAvailabilitySearchFilterView : IView {
    fun setTitle(title: String)
    fun setSortingOptions(options: List<@JvmSuppressWildcards AvailabilityFilterSorting>)
    fun setFilterSections(sections: List<@JvmSuppressWildcards AvailabilityFilterSection>)
    fun setDistance(distance: String, title: String)
    fun setShowAll(value: Boolean)
    /**
     * Each string is one slider step label.
     */
    fun setDistanceOptions(sliderItems: List<String>)
}
