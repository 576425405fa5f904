/*
 * Shows the interactor's availability search results as map markers and sends map interactions
 * back to the search. While the presenter is resumed, it observes `interactor.status`. Each
 * emission pushes the search coordinate to the view, turns the filtered results into map items,
 * and clears the selection. Calls from the view go the other way. A coordinate search posts a
 * reset event and then starts a new interactor search. The reset-search button's visibility
 * depends on how far the map centre is from the search coordinate. Tapping a tenant item is
 * forwarded to the parent search presenter.
 */
package com.gardator.modules.availability.presenter.map

import com.dalsatia.model.tenant.BookingType
import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractor
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorLocation
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorResult
import com.gardator.modules.availability.model.AvailabilityCoordinateItem
import com.gardator.modules.availability.model.map.AvailabilitySearchMapItem
import com.gardator.modules.availability.presenter.IAvailabilitySearchPresenter
import com.gardator.modules.availability.view.IAvailabilitySearchMapView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import java.lang.ref.WeakReference

class AvailabilitySearchMapPresenter(
    searchPresenter: IAvailabilitySearchPresenter,
    val interactor: AvailabilitySearchInteractor,
    private val appEventManager: IAppEventManager,
    private val distanceFormatter: IDistanceFormatter,
) : Presenter<IAvailabilitySearchMapView>() {

    /**
     * Held weakly, so this presenter does not keep the parent search presenter alive. Once the
     * parent is collected, `searchPresenter` returns null and item clicks do nothing.
     */
    private var searchPresenterReference = WeakReference(searchPresenter)

    private val searchPresenter: IAvailabilitySearchPresenter?
        get() = searchPresenterReference.get()

    /**
     * Holds the status subscription made in `onResume`. It is emptied in `onPause` so that
     * repeated resumes do not stack observers.
     */
    private val disposal = Disposal()

    override fun onResume() {
        super.onResume()

        // Every status change rebuilds the whole marker list rather than updating it item by item.
        interactor.status.observe {
            refreshMarkers()
        }.addTo(disposal)
    }

    override fun onPause() {
        super.onPause()

        disposal.disposeAll()
    }

    fun refreshMarkers() {
        getView()?.setSearchCoordinate(AvailabilityCoordinateItem(interactor.coordinate.lat, interactor.coordinate.lon))

        // Results for which `toMapItem` returns null are left out of the marker list.
        val markers = interactor.filteredResults.mapNotNullCatching { it.toMapItem() }
        getView()?.onItemsLoaded(markers)
        // The selection is cleared after every reload, so a card from an earlier result list does
        // not stay open over the new markers.
        getView()?.showSelectedItem(null)
    }

    fun showSelectedItem(item: AvailabilitySearchMapItem?) {
        getView()?.apply {
            showSelectedItem(item)
        }
    }

    fun dismissSelection() {
        getView()?.apply {
            hideResetSearchButton()
        }
    }

    // Results whose venue has no coordinate cannot be shown on the map
    private fun AvailabilitySearchInteractorResult.toMapItem(): AvailabilitySearchMapItem? {
        val coordinate = tenant.address.coordinate ?: return null
        // `hasAvailability` is true only when `filteredSlots` is non-null and non-empty, so a null
        // slot list counts as no availability. The distance is measured from the venue to the
        // interactor's search coordinate.
        return AvailabilitySearchMapItem(
            data = tenant,
            name = tenant.name,
            resourcesNumber = tenant.resources.size,
            address = tenant.address.formattedAddress,
            distance = formatDistance(tenant.address.coordinate, distanceFormatter),
            latitude = coordinate.lat,
            longitude = coordinate.lon,
            isPrivate = tenant.bookingType == BookingType.PRIVATE,
            allowsCashPayment = tenant.allowsCashPayment,
            loading = isLoading,
            hasAvailability = filteredSlots?.isNotEmpty() == true
        )
    }

    fun searchAtCoordinate(lat: Double, lng: Double) {
        // The reset event is posted before the new search starts.
        appEventManager.post(AppEvent.availabilitySearchResetMapSearch())
        interactor.search(
            location = AvailabilitySearchInteractorLocation.coordinate(coordinate = Coordinate(lat, lng))
        )
    }

    fun updateRecenterVisibility() {
        val coordinate = interactor.coordinate
        val mapCenter = getView()?.getCenterCoordinate()

        // A null map centre hides the button. Otherwise, a distance of 1.5 from the search
        // coordinate shows it and 0.4 hides it; the comparison is strictly greater than 1.0.
        if (mapCenter != null && coordinate.distanceTo(Coordinate(mapCenter.latitude, mapCenter.longitude), false) > 1.0) {
            getView()?.showResetSearchButton()
        } else {
            getView()?.hideResetSearchButton()
        }
    }

    /**
     * Items whose data is not a `Tenant` are ignored, and the parent is always called with null as
     * its second argument.
     */
    fun onItemClicked(item: AvailabilitySearchMapItem) {
        (item.data as? Tenant)?.let { searchPresenter?.openTenant(it, null) }
    }
}
