/*
 * Drives a location picker in which the user browses their saved places page by page, or types a
 * query that searches address autocomplete, saved places and either tenants or geocoded business
 * places. View actions enter through performAction, which can start asynchronous work and emit
 * results through the callback it is given. reduce folds each result into a new
 * CommunityLocationViewState. Choosing an item either finishes through selectItemCallback or
 * dispatches a follow-up action, such as court selection, an edit item or a tenant empty state.
 * Typed queries are debounced through a cancellable scheduled task, and a generation counter drops
 * responses from queries that have since been replaced.
 */
package com.gardator.modules.location.presenter.community

import com.dalsatia.model.config.Sport
import com.dalsatia.model.generic.PlaceAutocomplete
import com.dalsatia.model.generic.PlaceAutocompleteType
import com.dalsatia.model.location.Court
import com.dalsatia.model.location.Place
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.ILocationService
import com.dalsatia.service.IPlaceService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.request.PaginationOptions
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.common_utils.model.TypeOfUserPlace
import com.gardator.foundation.executor.Executor
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.location.model.CommunityLocationAddressBizInfo
import com.gardator.modules.location.model.CommunityLocationAddressFinderItem
import com.gardator.modules.location.view.community.CommunityLocationViewAction
import com.gardator.modules.location.view.community.CommunityLocationViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import java.util.Date

/**
 * userPlaces holds every saved place loaded so far and is extended in reduce. timeBetweenSearches
 * is the delay passed to Executor.schedule before a typed query runs.
 */
class CommunityLocationMVIPresenter(
                initialState: CommunityLocationViewState,
                val sport: Sport,
                val courtsEnabled: Boolean,
                private val searchMode: CommunityLocationSearchMode,
                private val locationService: ILocationService,
                private val placesService: IPlaceService,
                private val locationManager: ILocationManager,
                private val messageBarManager: IMessageBarManager,
                private val tenantService: ITenantService,
                private var userPlaces: MutableList<Place> = mutableListOf(),
                private val timeBetweenSearches: Double = 0.6,
                private val selectItemCallback: (CommunityLocationItemMode) -> Unit)
    : MVIPresenter<CommunityLocationViewState, CommunityLocationViewAction, CommunityLocationActionResult>(initialState) {

    /**
     * Pages of 10 saved places, fetched on demand through loadUserPlaces.
     */
    private val paginatorQueue: PaginatorQueue<Place> =
        PaginatorQueue(10, ::loadUserPlaces)

    /**
     * The pending debounced search, replaced and cancelled on every query change.
     */
    private var searchTask: Executor.CancellableTask? = null

    /**
     * Bumped on every query change. search captures it, and a response whose captured value no
     * longer matches is discarded.
     */
    private var searchGeneration: Int = 0

    /**
     * Only Place and Tenant items lead anywhere; items holding any other data type are ignored.
     */
    private fun onItemSelected(item: CommunityLocationAddressFinderItem) {

        if (item.data is Place) {

            this.selectPlaceItem(item)

        } else if (item.data is Tenant) {

            this.selectTenantItem(item)
        }
    }

    private fun selectPlaceItem(item: CommunityLocationAddressFinderItem) {

        val place = (item.data as? Place) ?: return
        // Keeps only the courts for this presenter's sport.
        val courts = place.courts.mapNotNull { court ->

            if (court.sportId == this.sport.id) return@mapNotNull court

            return@mapNotNull null
        }

        // With courts disabled, the place is chosen outright and its courts are not consulted.
        if (this.courtsEnabled.not()) {

            this.selectItemCallback(CommunityLocationItemMode.place(place))
            return
        }

        // A place with no court for this sport is sent back as an edit action instead of being
        // chosen.
        if (courts.isEmpty()) {

            this.dispatch(CommunityLocationViewAction.selectEditItem(item))
            return
        }

        // Exactly one matching court is picked automatically with a null user-place type. Two or
        // more matching courts open a court chooser.
        if (courts.size == 1) {

            this.selectItemCallback(
                CommunityLocationItemMode.placeWithCourt(
                    place, courts.single(),
                    null
                ))

        } else {

            this.dispatch(CommunityLocationViewAction.showCourtSelection(place, courts))
        }
    }

    private fun selectTenantItem(item: CommunityLocationAddressFinderItem) {

        val tenant = (item.data as? Tenant) ?: return

        this.selectItemCallback(CommunityLocationItemMode.tenant(tenant))
    }

    /**
     * Only page and pageSize reach the service; firstLoadDate and cachedItems go unused.
     */
    private fun loadUserPlaces(page: Int, pageSize: Int, firstLoadDate: Date,
                               cachedItems: List<Place>?): Promise<List<Place>> {

        val options = PaginationOptions().withPage(page).withSize(pageSize)
        return this.placesService.fetchUserPlaces(options)
    }

    /**
     * A name is shown only for establishments. Other suggestions have a null name and show only
     * their description. Suggestions are never editable.
     */
    private fun toAutocompleteItem(
            autocomplete: PlaceAutocomplete, hasDivider: Boolean): CommunityLocationAddressFinderItem =

            CommunityLocationAddressFinderItem(
                autocomplete.id, autocomplete,
                icon = com.synedor.R.drawable.P3,
                name = if (autocomplete.types.contains(PlaceAutocompleteType.ESTABLISHMENT))
                    autocomplete.mainText
                else null, address = autocomplete.description,
                isShowDivider = hasDivider,
                isEditable = false)

    /**
     * Saved places are the only editable rows.
     */
    private fun toPlaceItem(
            place: Place, hasDivider: Boolean): CommunityLocationAddressFinderItem =

            CommunityLocationAddressFinderItem(
                place.placeId.value, place,
                icon = com.synedor.R.drawable.P3,
                name = place.name, address = place.address.formattedAddress,
                isShowDivider = hasDivider,
                isEditable = true)


    /**
     * partialBizInfo is non-null only when the item is built for the tenant empty state from an
     * autocomplete selection.
     */
    private fun toTenantItem(tenant: Tenant,
                             partialBizInfo: CommunityLocationAddressBizInfo?,
                             hasDivider: Boolean): CommunityLocationAddressFinderItem =

            CommunityLocationAddressFinderItem(
                    tenant.id.value, tenant,
                    icon = com.synedor.R.drawable.W4,
                    name = tenant.name, address = tenant.address.formattedAddress,
                    businessPlaceInfo = partialBizInfo, isShowDivider = hasDivider,
                    isEditable = false)

    /**
     * Debounces typing. The generation is bumped even when the previous task has already fired, so
     * an in-flight search from the old text is ignored once it returns. The length check runs only
     * after the delay: "abc" produces emptyResults, while "abcd" runs a search.
     */
    private fun scheduleSearch(query: String,
                               results: (CommunityLocationActionResult) -> Unit) {

        this.searchGeneration++
        this.searchTask?.cancel()
        this.searchTask = Executor.schedule(this.timeBetweenSearches, false) {

            if (query.length >= 4) {

                search(query, results)

            } else {

                results(CommunityLocationActionResult.emptyResults)
            }
        }
    }

    private fun search(query: String, results: (CommunityLocationActionResult) -> Unit) {

        // Falls back to the location manager's current coordinate when no last location is known.
        val coordinate = this.locationManager.lastLocation?.coordinate ?:
                this.locationManager.getCoordinate()

        // Captured before any request so that every callback below compares against the query that
        // started them.
        val generation = this.searchGeneration
        // Address autocomplete and saved-place search run in both modes. Only the third request
        // depends on searchMode.
        val autocompletePromise = this.locationService.searchPlacesOfType(query, coordinate, "address")
        val userPlacesPromise = this.placesService.searchPlaces(query)

        when (this.searchMode) {

            CommunityLocationSearchMode.placesAndTenants -> {

                // Tenants are searched by name without pagination.
                val searchTenantsPromise = this.tenantService.searchTenants(name = query, pagination = null)

                whenAll(autocompletePromise, userPlacesPromise, searchTenantsPromise)
                        .onFulfilled {

                            // A newer query has started since this one, so its results would
                            // overwrite fresher state.
                            if (generation != searchGeneration) return@onFulfilled

                            results(CommunityLocationActionResult.searchEnded(
                                        it.value1, it.value2, it.value3))
                        }
            }

            CommunityLocationSearchMode.placesAndbusinessPlaces -> {

                // Geocoded matches for the raw query fill the business-places slot instead of
                // tenants.
                val searchGoogleBizPromise = this.locationService.geocodeAddress(query)

                whenAll(autocompletePromise, userPlacesPromise, searchGoogleBizPromise)
                        .onFulfilled {

                            // Same staleness guard as the tenant branch.
                            if (generation != searchGeneration) return@onFulfilled

                            results(CommunityLocationActionResult.searchEnded(
                                it.value1, it.value2, businessPlaces = it.value3))
                        }
            }
        }
    }

    /**
     * Fetches the full address of a suggestion before selection. When the tenant empty state is
     * enabled, tenants are not already listed (mode is not placesAndTenants) and the suggestion is
     * an establishment, the place id is looked up as a tenant. The first match is shown as the
     * empty state. No match, or a failed lookup, selects the address as a business. Any other case
     * selects it as a plain address. If the details request fails, an error bar is shown.
     */
    private fun resolveAutocompleteAddress(element: PlaceAutocomplete) {

        this.locationService.getPlaceDetails(element).onFulfilled { address ->

            if (this.requireValue.tenantEmptyStateEnabled &&
                    this.searchMode != CommunityLocationSearchMode.placesAndTenants &&
                    element.types.contains(PlaceAutocompleteType.ESTABLISHMENT)) {

                this.tenantService.fetchTenantByGooglePlace(element.id)
                        .onFulfilled { tenantList ->

                            val tenant = tenantList.firstOrNull()
                            if (tenant != null) {

                                this.dispatch(CommunityLocationViewAction.showTenantEmptyState(
                                    toTenantItem(tenant, CommunityLocationAddressBizInfo(
                                        placeId = element.id,
                                        mainText = element.mainText,
                                        address = address), false)))

                            } else {

                                this.dispatch(CommunityLocationViewAction.didSelectAutocomplete(address, true, TypeOfUserPlace.business))
                            }

                        }.fail2 {

                            this.dispatch(CommunityLocationViewAction.didSelectAutocomplete(address, true, TypeOfUserPlace.business))
                        }

            } else {

                this.dispatch(CommunityLocationViewAction.didSelectAutocomplete(address, false, TypeOfUserPlace.address))
            }
        }.fail2 {

            this.messageBarManager.showError(com.gardator.modules.location.R.string.J)
        }
    }

    /**
     * Emits results only for list paging, query edits and the tenant empty state. Selections
     * finish through selectItemCallback or dispatch further actions.
     */
    override fun performAction(action: CommunityLocationViewAction,
                               results: (CommunityLocationActionResult) -> Unit) {
        when (action) {

            CommunityLocationViewAction.loadNextItems -> {

                // Skips the request once the paginator reports nothing more to load.
                if (this.paginatorQueue.canLoadMore) {

                    this.paginatorQueue.loadNextPage().onFulfilled {

                        results(CommunityLocationActionResult.userPlacesLoaded(it))
                    }
                }
            }
            is CommunityLocationViewAction.selectItem -> {

                onItemSelected(action.item)
            }
            is CommunityLocationViewAction.searchQueryChanged -> {

                /// update text and search query
                results(CommunityLocationActionResult.textQueryChanged(action.text))

                scheduleSearch(action.text, results)
            }
            is CommunityLocationViewAction.selectResult -> {

                // Suggestions carry no address yet, so they are resolved first. Every other row
                // follows the normal selection path.
                if (action.item.data is PlaceAutocomplete) {
                                    ///  DOWNLOAD the place address

                    resolveAutocompleteAddress(action.item.data)

                } else {

                    onItemSelected(action.item)
                }
            }
            is CommunityLocationViewAction.didSelect -> {

                // Rebuilds the chosen mode from the action's fields and hands it to the owner.
                when (action.item) {
                    is CommunityLocationItemMode.place -> {

                        this.selectItemCallback(CommunityLocationItemMode.place(action.item.place))
                    }
                    is CommunityLocationItemMode.placeWithCourt -> {

                        this.selectItemCallback(CommunityLocationItemMode.placeWithCourt(
                            action.item.place,
                                action.item.court,
                                action.item.typeOfUserPlace
                        ))
                    }
                    is CommunityLocationItemMode.tenant -> {

                        this.selectItemCallback(CommunityLocationItemMode.tenant(action.item.tenant))
                    }
                }
            }
            is CommunityLocationViewAction.showTenantEmptyState -> {

                // Items whose data is not a Tenant are ignored.
                val tenant = (action.item.data as? Tenant) ?: return
                results(CommunityLocationActionResult.tenantEmptyState(tenant))
            }
            is CommunityLocationViewAction.hideTenantEmptyState -> {

                // A null tenant hides the empty state in reduce.
                results(CommunityLocationActionResult.tenantEmptyState(null))
            }
            else -> {}
        }
    }

    /**
     * Not pure. userPlacesLoaded also appends to the presenter's userPlaces list.
     */
    override fun reduce(currentViewState: CommunityLocationViewState,
                        result: CommunityLocationActionResult): CommunityLocationViewState {

        return when (result) {

            is CommunityLocationActionResult.userPlacesLoaded -> {

                // Pages accumulate, and the whole list is rebuilt each time. After two pages of 10
                // items there are 20 rows, and only the 20th has no divider.
                this.userPlaces.addAll(result.userPlaces)

                val resultsList = this.userPlaces.mapIndexed { index, place ->

                    this.toPlaceItem(place, (index != this.userPlaces.lastIndex))
                }

                currentViewState.copy(userPlaces = resultsList)
            }

            is CommunityLocationActionResult.textQueryChanged -> {

                currentViewState.copy(searchText = result.text)
            }

            is CommunityLocationActionResult.searchEnded -> {

                // Tenants form their own list. Only the last tenant lacks a divider.
                val tenantResults = result.tenants.mapIndexed { index, tenant ->

                    this.toTenantItem(tenant, null, (index != result.tenants.lastIndex))
                }

                // The last saved place keeps its divider when any business or autocomplete rows
                // follow it. With 2 places, 0 business places and 3 suggestions, both places show
                // a divider.
                val userPlacesResults = result.userPlaces.mapIndexed { index, place ->

                    this.toPlaceItem(place,
                        (result.autocompleteItems.isNotEmpty() || result.businessPlaces.isNotEmpty() ||
                                index != result.userPlaces.lastIndex))
                }

                // The last business place keeps its divider only if autocomplete rows come after
                // it.
                val businessPlacesResults = result.businessPlaces.mapIndexed { index, place ->

                    this.toAutocompleteItem(place,
                        (result.autocompleteItems.isNotEmpty() || (index != result.businessPlaces.lastIndex)))
                }

                val autocompleteResults = result.autocompleteItems.mapIndexed { index, autocomplete ->

                    this.toAutocompleteItem(autocomplete, (index != result.autocompleteItems.lastIndex))
                }

                // Rows are ordered saved places, then business places, then suggestions. The paged
                // saved-place list is hidden while results are shown.
                currentViewState.copy(tenants = tenantResults,
                    resultsPlaces = userPlacesResults + businessPlacesResults + autocompleteResults,
                    showUserPlaces = false)
            }

            is CommunityLocationActionResult.tenantEmptyState -> {

                // The item is rebuilt without business info, so the partialBizInfo built in
                // resolveAutocompleteAddress is not kept in state.
                currentViewState.copy(
                    tenantEmptyStateVisible = result.tenant != null,
                    tenantBusinessPlace = result.tenant?.let { this.toTenantItem(it, null, false) })
            }
            is CommunityLocationActionResult.emptyResults -> currentViewState.copy(tenants = emptyList(),
                resultsPlaces = emptyList(), showUserPlaces = true)
        }
    }
}
