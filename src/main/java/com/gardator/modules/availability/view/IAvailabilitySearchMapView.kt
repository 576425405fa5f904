package com.gardator.modules.availability.view

import com.gardator.modules.availability.model.AvailabilityCoordinateItem
import com.gardator.modules.availability.model.map.AvailabilitySearchMapItem
import com.synedor.core.IView

/**
 * The searchCoordinate property is nullable, while setSearchCoordinate takes a non-null
 * AvailabilityCoordinateItem.
 */
interface IAvailabilitySearchMapView : IView {
    fun clearMarkers()
    fun showItem(item: AvailabilitySearchMapItem)

    val searchCoordinate: AvailabilityCoordinateItem?

    fun centerOnUser()
    fun setItems(items: List<@JvmSuppressWildcards AvailabilitySearchMapCells>)
    fun setSearchCoordinate(searchCoordinate: AvailabilityCoordinateItem)
}
