/*
 * Contract for the result map: the reset-search button toggle, the selected item, loaded items and
 * the search coordinate. It also lets callers read the current center back.
 */
package com.gardator.modules.availability.view

import com.gardator.modules.availability.model.AvailabilityCoordinateItem
import com.gardator.modules.availability.model.map.AvailabilitySearchMapItem
import com.synedor.core.IView

interface IAvailabilitySearchMapView : IView {
    fun hideResetSearchButton()
    fun showResetSearchButton()
    /**
     * Takes null, so a caller can clear the selection.
     */
    fun showSelectedItem(item: AvailabilitySearchMapItem?)

    /**
     * Can return null, so callers must handle having no center coordinate.
     */
    fun getCenterCoordinate(): AvailabilityCoordinateItem?

    fun onItemsLoaded(items: List<@JvmSuppressWildcards AvailabilitySearchMapItem>)
    fun setSearchCoordinate(searchCoordinate: AvailabilityCoordinateItem)
}
