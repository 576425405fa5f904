/*
 * Drives an address-and-tenant finder screen in MVI style: performAction turns each view action
 * into service calls and emits results, and reduce folds those results into a copied view state.
 * Typing updates the query at once and runs a place search and a tenant search together after a
 * delay. Both searches share one cancellable scheduled task, and a reply is dropped if the state's
 * query has changed since. Locating the user, tapping all locations or picking an item ends in the
 * callback. A picked address or tenant is recorded in history first, and the history list is
 * loaded when the screen appears.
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
import com.gardator.foundation.executor.Executor
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.location.R
import com.gardator.modules.location.model.LocationAddressFinderItem
import com.gardator.modules.location.model.LocationAddressFinderItemType
import com.gardator.modules.location.view.LocationAddressFinderViewAction
import com.gardator.modules.location.view.LocationAddressFinderViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.findOptimisticLocation
import com.gardator.mozart.managers.location.model.Location
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.Context

/**
 * The initial state holds an empty query, a false localizing flag, the allLocationsAllowed flag
 * and three empty lists. timeBetweenSearches is the delay handed to Executor.schedule before a
 * search runs.
 */
class LocationAddressFinderMVIPresenter(allLocationsAllowed: Boolean,
                                        private val callback: (Location?, Address?, Tenant?) -> Unit,
                                        private val locationManager: ILocationManager,
                                        private val messageBarManager: IMessageBarManager,
                                        private val historyService: IHistoryService,
                                        private val locationService: ILocationService,
                                        private val tenantService: ITenantService,
                                        private val timeBetweenSearches: Double = .6)
    : MVIPresenter<LocationAddressFinderViewState, LocationAddressFinderViewAction, LocationAddressFinderActionResult>(
        LocationAddressFinderViewState(
            "", false, allLocationsAllowed, listOf(), listOf(), listOf())) {

    companion object {
        /**
         * One limit caps both how many history entries are fetched and the limit passed when an
         * entry is added, and both calls use the same service key.
         */
        private const val HISTORY_LIMIT = 4
        private const val HISTORY_SERVICE_KEY = "historyService"
    }

    /**
     * Holds the pending delayed search so that the next keystroke can cancel it; it stays null
     * until the first query change.
     */
    private var searchTask: Executor.CancellableTask? = null

    override fun performAction(action: LocationAddressFinderViewAction, results: (result: LocationAddressFinderActionResult) -> Unit) {
        when(action) {

            LocationAddressFinderViewAction.appear -> {
                loadHistory(results)
            }

            is LocationAddressFinderViewAction.searchQueryChanged -> {
                // The query is emitted before the search is scheduled, so the state already holds
                // the new text when later search replies are compared against it.
                results.invoke(LocationAddressFinderActionResult.textQueryChanged(action.text))
                scheduleSearch(action.text, results)
            }

            LocationAddressFinderViewAction.locateButtonTapped -> {
                // Sets the localizing flag. locateUser clears it in its always block, whether the
                // lookup succeeds or fails.
                results.invoke(LocationAddressFinderActionResult.localizingUser(true))
                locateUser(results)
            }

            LocationAddressFinderViewAction.allLocationsTapped -> {
                // Passing three nulls tells the callback that no specific location was chosen. No
                // result is emitted, so the state is unchanged.
                this.callback.invoke(null, null, null)
            }

            is LocationAddressFinderViewAction.selectItem -> {
                selectItem(action.item, results)
            }
        }
        return
    }

    /**
     * Each list is rebuilt through mapNotNullCatching, so entries whose mapper returns null are
     * left out. For example, three tenants of which one has no coordinate yield two TENANT rows.
     * Results with no branch here, such as selectedItem, leave the state as it is.
     */
    override fun reduce(currentViewState: LocationAddressFinderViewState, result: LocationAddressFinderActionResult): LocationAddressFinderViewState {
        return when(result){

            is LocationAddressFinderActionResult.textQueryChanged -> {
                currentViewState.copy(searchQuery = result.text)
            }

            is LocationAddressFinderActionResult.historyItems -> {
                currentViewState.copy(historyItems = result.items.mapNotNullCatching(::mapHistoryToItem))
            }

            is LocationAddressFinderActionResult.places -> {
                currentViewState.copy(places = result.items.mapNotNullCatching(::mapPlaceToItem))
            }

            is LocationAddressFinderActionResult.tenants -> {
                currentViewState.copy(tenants = result.items.mapNotNullCatching { tenantToItem(it,false) })
            }

            is LocationAddressFinderActionResult.localizingUser -> {
                currentViewState.copy(isLocalizingUser = result.active)
            }

            else -> currentViewState
        }
    }

    // HISTORY

    private fun loadHistory(results: (result: LocationAddressFinderActionResult) -> Unit) {
        this.historyService.fetchHistoryItems(HISTORY_SERVICE_KEY, HISTORY_LIMIT)
            .onFulfilled {
                results.invoke(LocationAddressFinderActionResult.historyItems(it))
            }
    }

    private fun mapHistoryToItem(historyItem: HistoryItem): LocationAddressFinderItem? {
        // Only Tenant and Address history entries become rows; any other stored type yields null
        // and is dropped.
        return when(val data = historyItem.item) {
            is Tenant -> tenantToItem(data, true)
            is Address -> historyAddressToItem(data)
            else -> null
        }
    }

    private fun historyAddressToItem(address: Address): LocationAddressFinderItem? {
        // A missing name becomes an empty title rather than dropping the row.
        return address.coordinate?.let {
            LocationAddressFinderItem(
                data = address,
                title = address.name.orEmpty(),
                subtitle = address.formattedAddress,
                type = LocationAddressFinderItemType.HISTORY) } // Do not add if address has not coordinates
    }

    // LOCATION

    private fun locateUser(results: (result: LocationAddressFinderActionResult) -> Unit) {
        // Waits up to a timeout of 3 for a location, requesting the always permission. On success
        // the location goes to the callback with no address or tenant.
        this.locationManager.findOptimisticLocation(LocationPermissionRequest.always, timeout = 3.toDouble())
            .onFulfilled {
                this.callback.invoke(it, null, null)
            }
            .fail2 {
                this.messageBarManager.showError(R.string.locate_user_error)
            }
            .always {
                results.invoke(LocationAddressFinderActionResult.localizingUser(false))
            }
    }

    // SEARCH

    private fun scheduleSearch(query: String, results: (result: LocationAddressFinderActionResult) -> Unit) {
        // Cancelling the previous task means only the last query typed within the delay is
        // actually searched.
        searchTask?.cancel()
        this.searchTask = Executor.schedule(this.timeBetweenSearches, false) {
            // An empty query emits no results, so the place and tenant lists keep their last
            // contents.
            if(query.isNotEmpty()) {
                searchPlaces(query, results)
                searchTenants(query, results)
            }
        }
    }

    private fun searchPlaces(query: String, results: (result: LocationAddressFinderActionResult) -> Unit) {
        val lastLocation = this.locationManager.lastLocation
        // Biases the place search with the cached last location, falling back to getCoordinate
        // when none is cached.
        val coordinate = lastLocation?.coordinate ?: this.locationManager.getCoordinate()

        this.locationService.searchPlaces(query, coordinate)
            .onFulfilled {
                // Compares against the query now in the state, so a slow reply for an older query,
                // such as "par" arriving after "paris" was typed, is discarded.
                if (query == requireValue.searchQuery) results.invoke(LocationAddressFinderActionResult.places(it))
            }
    }

    private fun searchTenants(query: String, results: (result: LocationAddressFinderActionResult) -> Unit) {
        // Tenant search gets no coordinate, but the same check for a changed query applies to its
        // reply.
        this.tenantService.searchTenants(query, null)
            .onFulfilled {
                if (query == requireValue.searchQuery) results.invoke(LocationAddressFinderActionResult.tenants(it))
            }
    }

    private fun mapPlaceToItem(place: PlaceAutocomplete): LocationAddressFinderItem {
        // A station place gets its main text followed by the station label in parentheses. A place
        // with none of the listed types keeps its main text alone.
        val typeLabel = placeTypeLabel(place)?.let { type ->  " ($type)" } ?: ""
        return LocationAddressFinderItem(
            data = place,
            title = place.mainText + typeLabel,
            subtitle = place.secondaryText,
            type = LocationAddressFinderItemType.ADDRESS)
    }

    /**
     * fromHistory gives the row the HISTORY type so that tenants from history are shown with
     * history addresses; otherwise the row is a TENANT.
     */
    private fun tenantToItem(tenant: Tenant, fromHistory: Boolean): LocationAddressFinderItem? {
        return tenant.address.coordinate?.let { // Do not add if address has not coordinates
            LocationAddressFinderItem(
                data = tenant,
                title = tenant.name,
                subtitle = tenant.address.formattedAddress,
                type = if(fromHistory) {LocationAddressFinderItemType.HISTORY} else {LocationAddressFinderItemType.TENANT}) }

    }

    private fun placeTypeLabel(place: PlaceAutocomplete): String? {
        // Types are checked in a fixed priority, so a place tagged both CITY and REGION shows only
        // the city label.
        return if(place.types.contains(PlaceAutocompleteType.STATION)) {
            Context.getString2(R.string.place_type_station)
        } else if(place.types.contains(PlaceAutocompleteType.NEIGHBORHOOD)) {
            Context.getString2(R.string.place_type_neighborhood)
        } else if(place.types.contains(PlaceAutocompleteType.DISTRICT)) {
            Context.getString2(R.string.place_type_district)
        } else if(place.types.contains(PlaceAutocompleteType.CITY)) {
            Context.getString2(R.string.place_type_city)
        } else if(place.types.contains(PlaceAutocompleteType.REGION)) {
            Context.getString2(R.string.place_type_region)
        } else {
            null
        }
    }

    // SELECTION

    private fun finishSelection(address: Address, tenant: Tenant?, results: (result: LocationAddressFinderActionResult) -> Unit) {
        // When a tenant is present it is stored in history instead of its address, so a later
        // history load maps it through tenantToItem.
        this.historyService.addHistoryItem(tenant ?: address, HISTORY_SERVICE_KEY, HISTORY_LIMIT)
        this.callback.invoke(null, address, tenant)
    }

    private fun selectItem(item: LocationAddressFinderItem, results: (result: LocationAddressFinderActionResult) -> Unit) {
        when (item.data) {

            // Fetch place details
            is PlaceAutocomplete -> {
                // Autocomplete entries need their details fetched into an Address first. If that
                // fetch fails, an error bar is shown and the callback is not invoked.
                this.locationService.getPlaceDetails(item.data as PlaceAutocomplete)
                    .onFulfilled { address ->
                        finishSelection(address, null, results)
                    }
                    .fail2 { error ->
                        this.messageBarManager.showError(R.string.place_details_error)
                    }
            }

            // Select
            else -> {
                val tenant = item.data as? Tenant
                // A tenant supplies its own address. Any other data is cast to Address, and that
                // cast throws if the data is not an Address.
                val address = tenant?.address ?: item.data as Address
                finishSelection(address, tenant, results)
            }
        }
    }
}
