/*
 * Drives an address-finder screen: it keeps three cached result lists (history, places and
 * tenants) and rebuilds grouped view items from them in updateView whenever any list or the search
 * text changes. Typing in onQueryChanged starts place and/or tenant searches depending on the use
 * case's search type, and late responses for an outdated query are dropped. Choosing an item turns
 * it into an Address, possibly fetching place details and a time zone, then records it in history,
 * dismisses the screen and reports through the callback. requestLocation takes a different route:
 * it either returns the device Location directly or converts its coordinate into an Address.
 */
package com.gardator.modules.location.presenter

import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.HistoryItem
import com.dalsatia.model.generic.PlaceAutocomplete
import com.dalsatia.model.generic.PlaceAutocompleteType
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IHistoryService
import com.dalsatia.service.ILocationService
import com.dalsatia.service.ITenantService
import com.gardator.common_utils.model.ItemGroup
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.modules.location.R
import com.gardator.modules.location.event.LocationEvent
import com.gardator.modules.location.model.LocationAddressFinderItem
import com.gardator.modules.location.model.LocationAddressFinderItemType
import com.gardator.modules.location.model.LocationFinderSearchType
import com.gardator.modules.location.remoteConfig.ILocationRemoteConfigurationProvider
import com.gardator.modules.location.view.ILocationAddressFinderView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.findOptimisticLocation
import com.gardator.mozart.managers.location.model.Location
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import java.util.TimeZone

/**
 * The callback receives a Location, or an Address with an optional Tenant, or three nulls when the
 * user closes the screen or resolution fails.
 */
class LocationAddressFinderPresenter(
    private val allLocationsAllowed: Boolean,
    private val useCase: ILocationFinderUseCase,
    private val callback: (Location?, Address?, Tenant?) -> Unit,
    private val appEventManager: IAppEventManager,
    private val locationManager: ILocationManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val historyService: IHistoryService,
    private val locationService: ILocationService,
    private val tenantService: ITenantService,
    private val remoteConfig: ILocationRemoteConfigurationProvider,
) : Presenter<ILocationAddressFinderView>() {

    companion object

    /**
     * These lists are replaced in full by each response and are not cleared when the query
     * empties; updateView reads places and tenants only while the query is non-empty.
     */
    private var historyItems: List<HistoryItem> = arrayListOf()
    private var places: List<PlaceAutocomplete> = arrayListOf()
    private var tenants: List<Tenant> = arrayListOf()

    // region Setup
    private fun loadHistory() {
        // Uses the same string and count that selectAddress passes to addHistoryItem, so keep the
        // two calls in step.
        historyService.fetchHistoryItems("historyService", 4).onFulfilled {
            historyItems = it
            updateView()
        }
    }
    // endregion

    // region Helper
    private fun addressToItem(address: Address): LocationAddressFinderItem? {
        // An address without a coordinate yields null, and mapNotNullCatching then drops it from
        // the history group.
        address.coordinate ?: return null
        return LocationAddressFinderItem(
            data = address,
            title = address.name.orEmpty(),
            subtitle = address.formattedAddress,
            type = LocationAddressFinderItemType.HISTORY,
        )
    }

    private fun mapHistoryToItem(historyItem: HistoryItem): LocationAddressFinderItem? {
        // Tenants are mapped with fromHistory = true so they show as HISTORY items; any other
        // payload type yields null and is filtered out.
        return when (historyItem.item) {
            is Tenant -> tenantToItem(historyItem.item as Tenant, true)
            is Address -> addressToItem(historyItem.item as Address)
            else -> null
        }
    }

    private fun mapPlaceToItem(place: PlaceAutocomplete): LocationAddressFinderItem {
        // A place typed STATION with mainText "Central" gets the title "Central (" + station label
        // + ")"; a place with none of the listed types keeps its mainText alone.
        val typeLabel = placeTypeLabel(place)?.let { " ($it)" } ?: ""
        return LocationAddressFinderItem(
            data = place,
            title = place.mainText + typeLabel,
            subtitle = place.secondaryText,
            type = LocationAddressFinderItemType.ADDRESS
        )
    }

    private fun tenantToItem(
        tenant: Tenant,
        fromHistory: Boolean,
    ): LocationAddressFinderItem? {
        // Tenants whose address has no coordinate are skipped; fromHistory only chooses between
        // the HISTORY and TENANT item types.
        tenant.address.coordinate ?: return null
        return LocationAddressFinderItem(
            data = tenant,
            title = tenant.name,
            subtitle = tenant.address.formattedAddress,
            type = if (fromHistory) LocationAddressFinderItemType.HISTORY else LocationAddressFinderItemType.TENANT
        )
    }

    private fun placeTypeLabel(place: PlaceAutocomplete): String? {
        // The first matching type wins, so a place tagged both CITY and REGION is labelled as a
        // city.
        return when {
            place.types.contains(PlaceAutocompleteType.STATION) ->
                Context.getString2(R.string.PlaceTypeStation)
            place.types.contains(PlaceAutocompleteType.NEIGHBORHOOD) ->
                Context.getString2(R.string.PlaceTypeNeighborhood)
            place.types.contains(PlaceAutocompleteType.DISTRICT) ->
                Context.getString2(R.string.PlaceTypeDistrict)
            place.types.contains(PlaceAutocompleteType.CITY) ->
                Context.getString2(R.string.PlaceTypeCity)
            place.types.contains(PlaceAutocompleteType.REGION) ->
                Context.getString2(R.string.PlaceTypeRegion)
            else -> null
        }
    }

    private fun selectAddress(address: Address, tenant: Tenant?) {
        // Stores the tenant when there is one, so a later history load shows it again through
        // tenantToItem instead of as a plain address.
        historyService.addHistoryItem(tenant ?: address, "historyService", 4)

        dismiss()
        callback(null, address, tenant)

        // The query reported in the event falls back to an empty string when there is no view or
        // no search text.
        val query = getView()?.getSearchText() ?: ""
        appEventManager.post(
            LocationEvent.locationAddressFinderDidSelectAddress(
                query,
                address,
                tenant
            )
        )
    }

    /**
     * Resolves a coordinate to an Address and, for address use cases, adds a time zone; every
     * failure shows an error and sends three nulls, and always clears the locating indicator.
     */
    private fun resolveCoordinate(coordinate: Coordinate) {
        locationService
            .getPlaceFromCoordinate(coordinate)
            .onFulfilled {
                if (useCase.isAddress) {
                    // Unlike onItemSelected, a time-zone failure here is reported as an error
                    // instead of falling back to the default zone.
                    fetchTimeZone(it.coordinate)
                        .onFulfilled { timeZone ->
                            it.timeZone = timeZone
                            callback(null, it, null)
                        }.fail {
                            messageBarManager.showError(R.string.LocationErrorTitle)
                            callback(null, null, null)
                        }
                } else {
                    callback(null, it, null)
                }
            }.fail {
                messageBarManager.showError(R.string.LocationErrorTitle)
                callback(null, null, null)
            }
            .always {
                getView()?.setLocating(false)
            }
    }

    private fun fetchTimeZone(coordinate: Coordinate?): Promise<TimeZone> {
        // A null coordinate resolves at once to the device default zone instead of failing.
        coordinate?.let {
            return locationService.reverseGeocode(coordinate)
        } ?: run {
            return Promise(TimeZone.getDefault())
        }
    }
    // endregion

    // region Search
    private fun searchPlaces(query: String) {
        // Biases the search toward the last known location and uses getCoordinate only when there
        // is none.
        val locationCoordinate =
            locationManager.lastLocation?.coordinate ?: locationManager.getCoordinate()
        locationService.searchPlaces(query, locationCoordinate).onFulfilled {
            // Drops the response if the search text changed while it was loading, so a slow reply
            // cannot overwrite results for a newer query.
            if (getView()?.getSearchText() == query) {
                places = it
                updateView()
            }
        }
    }

    private fun searchTenants(query: String) {
        tenantService.searchTenants(query, null).onFulfilled {
            // Uses the same staleness check as searchPlaces.
            if (getView()?.getSearchText() == query) {
                tenants = it
                updateView()
            }
        }
    }
    // endregion

    // region View Communication
    private fun updateView() {
        // Nothing is rendered when there is no view or its search text is null.
        getView()?.getSearchText()?.let { query ->
            val items = arrayListOf<ItemGroup<LocationAddressFinderItem>>()
            // An empty query shows only history; a non-empty query shows tenants and then places,
            // and each group appears only if it has entries.
            if (query.isEmpty()) {
                if (historyItems.isNotEmpty()) {
                    items.add(
                        ItemGroup(
                            Context.getString2(R.string.LocationHistoryTitle),
                            historyItems.mapNotNullCatching(::mapHistoryToItem)
                        )
                    )
                }
            } else {
                if (tenants.isNotEmpty()) {
                    items.add(
                        ItemGroup(
                            Context.getString2(R.string.LocationTenantsTitle),
                            tenants.mapNotNullCatching { tenantToItem(it, false) }
                        )
                    )
                }
                if (places.isNotEmpty()) {
                    items.add(
                        ItemGroup(
                            Context.getString2(R.string.LocationPlacesTitle),
                            places.mapNotNullCatching(::mapPlaceToItem)
                        )
                    )
                }
                // With both groups present, [tenants, places] becomes [places, tenants] in variant
                // A.
                if (remoteConfig.getAbTest() == ABTest.variantA) {
                    items.reverse()
                }
            }
            // An empty list is still pushed, which clears groups shown earlier.
            getView()?.setItems(items)
        }
    }
    // endregion

    // region View Contract
    fun dismiss() {
        // Does nothing when no view is attached.
        getView()?.let { navigationManager.dismiss(it) }
    }

    fun onQueryChanged() {
        getView()?.apply {
            getSearchText()?.let { query ->
                if (query.isNotEmpty()) {
                    // A search type other than TENANTS_ONLY and PLACES_ONLY runs both searches;
                    // PLACES_ONLY, for example, runs only searchPlaces.
                    if (useCase.searchType != LocationFinderSearchType.TENANTS_ONLY) {
                        searchPlaces(query)
                    }
                    if (useCase.searchType != LocationFinderSearchType.PLACES_ONLY) {
                        searchTenants(query)
                    }
                }
                updateView()
            }
        }
    }

    fun onCloseClicked() {
        // When not all locations are allowed, closing does nothing and the user must pick an item.
        if (allLocationsAllowed) {
            dismiss()
            callback(null, null, null)
        }
    }

    fun onItemSelected(item: LocationAddressFinderItem) {
        // The device zone is captured up front and serves as both the fallback and the comparison
        // value in the time-zone events.
        val timeZone = TimeZone.getDefault()
        when (val value = item.data) {
            is PlaceAutocomplete -> {
                // Autocomplete results carry no Address, so a details request is needed before
                // selection.
                locationService.getPlaceDetails(value)
                    .onFulfilled { address ->
                        if (useCase.isAddress) {
                            fetchTimeZone(address.coordinate)
                                .onFulfilled { fetchedTimeZone ->
                                    appEventManager.post(
                                        LocationEvent.locationAddressFinderTimezoneIncluded(
                                            "TimeZone API",
                                            true,
                                            fetchedTimeZone.displayName,
                                            timeZone.displayName
                                        )
                                    )
                                    address.timeZone = fetchedTimeZone
                                    selectAddress(address, null)
                                }.recover {
                                    appEventManager.post(
                                        LocationEvent.locationAddressFinderTimezoneIncluded(
                                            "Default TimeZone",
                                            true,
                                            null,
                                            timeZone.displayName
                                        )
                                    )
                                    address.timeZone = timeZone
                                    selectAddress(address, null)
                                    timeZone
                                }
                        } else {
                            // The default-zone event is posted only for the use case whose id is
                            // "PLACES".
                            if (useCase.id == "PLACES") {
                                appEventManager.post(
                                    LocationEvent.locationAddressFinderTimezoneIncluded(
                                        "Default TimeZone",
                                        false,
                                        null,
                                        timeZone.displayName
                                    )
                                )
                            }
                            selectAddress(address, null)
                        }
                    }
                    .fail {
                        // When the details request fails, the screen stays open and the callback
                        // is not called.
                        messageBarManager.showError(R.string.LocationDetailsErrorTitle)
                    }
            }
            else -> {
                // A Tenant selects its own address together with the tenant; any other data is
                // cast to Address.
                val tenant = value as? Tenant
                selectAddress(tenant?.address ?: (value as Address), tenant)
            }
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // The view is configured from the use case each time it attaches.
        getView()?.setAllLocationsAllowed(allLocationsAllowed)
        getView()?.setLocating(false)
        getView()?.setTitle(useCase.title)
        getView()?.setButtonText(useCase.iconRes)
        getView()?.setVisible(useCase.isTenant)
        // In variant A the screen also asks for location permission as soon as it opens.
        if (remoteConfig.getAbTest() == ABTest.variantA) {
            getView()?.requestLocationPermission()
        }
        appEventManager.post(LocationEvent.locationAddressFinderOpen)
    }

    override fun onResume() {
        super.onResume()
        // History reloads on every resume, so selections made since the last load appear.
        getView()?.setLabelText(useCase.subtitleRes)
        if (useCase.isHistory) {
            loadHistory()
        }
        updateView()
    }

    fun requestLocation() {
        // The indicator is cleared on every branch, by resolveCoordinate's always block when the
        // use case is selectable.
        getView()?.setLocating(true)
        locationManager
            .findOptimisticLocation(
                LocationPermissionRequest.always,
                timeout = 3.0
            )
            .onFulfilled {
                // The screen is dismissed before the coordinate is resolved, so resolution errors
                // appear after it has closed.
                dismiss()
                if (useCase.isSelectable) {
                    resolveCoordinate(it.coordinate)
                } else {
                    callback(it, null, null)
                    getView()?.setLocating(false)
                }
            }.fail {
                messageBarManager.showError(R.string.LocationErrorTitle)
                getView()?.setLocating(false)
            }
    }
    // endregion
}
