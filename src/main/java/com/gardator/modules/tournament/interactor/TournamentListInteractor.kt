/*
 * Keeps the filters for the tournament list and two paginated tournament lists, public and the
 * signed-in user's, and decides when each list must be reset. Filters are loaded from file storage
 * when the object is created, and saved back whenever updateFilters receives different ones. The
 * public list sends these filters, or the device location when no place is chosen, with each page
 * request. The user list is fetched for User.me and fails when nobody is logged in. Before a page
 * is loaded, onPageRequested compares the current options and user with the last ones and resets
 * the matching paginator if they changed.
 */
package com.gardator.modules.tournament.interactor

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IAvailabilityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.SortingOptions
import com.dalsatia.service.request.TournamentFetchOptions
import com.gardator.foundation.logger.Log
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.storage.IFileStorage
import com.gardator.mozart.managers.location.ILocationManager
import java.util.Date

private const val paginationSize = 10

private const val tournamentFilters = "tournament_list_public_filters.json"

class TournamentListInteractor(
    private val fileStorage: IFileStorage,
    private val locationManager: ILocationManager,
    private val activityService: IActivityService,
    private val availabilityService: IAvailabilityService,
    private val configurationService: IConfigurationService,
    private val userService: IUserService,
) {
    // Restore the filters saved in file storage, or use the default ones
    var filters: TournamentListInteractorFilter = run {
        // A missing file, an empty file or a parse or construction failure all leave this null, so
        // the defaults below are used. Each failure is only logged.
        var stored: TournamentListInteractorFilter? = null
        val input = fileStorage.readData(tournamentFilters)
        if (input != null) {
            val transformer = JSONTransformer<TournamentListInteractorFilter> { TournamentListInteractorFilter(it) }
            if (input.isNotEmpty()) {
                try {
                    val json = JSONObject(org.json.JSONObject(String(input, Charsets.UTF_8)))
                    val keyPath = transformer.jsonKey
                    // When the transformer declares a key path, the filter is read from the object
                    // nested under that key instead of from the root.
                    val target = if (keyPath != null) json.getJSONObject(keyPath) else json
                    try {
                        stored = transformer.initObject(target) as TournamentListInteractorFilter
                    } catch (e: Exception) {
                        Log.warning(
                            "JSONTransformer",
                            "Can not instantiate object of type " +
                                TournamentListInteractorFilter::class.simpleName + " because " + e.cause
                        )
                    }
                } catch (e: Exception) {
                    Log.warning(
                        "JSONTransformer",
                        "Can not transform object of type " +
                            TournamentListInteractorFilter::class.simpleName + " because " + e
                    )
                }
            }
        }
        // Fall back to a filter built entirely from Defaults and a 50,000 radius.
        stored ?: TournamentListInteractorFilter()
    }
        private set

    /**
     * Options from the last public reload; needsReload compares new options against these, and
     * null means no public page has been requested yet.
     */
    private var lastFetchOptions: TournamentFetchOptions? = null
    private var lastUserId: Id? = null

    val publicPaginator = PaginatorQueue<Tournament>(paginationSize, loadHandler = ::loadPublicTournaments)
    val userPaginator = PaginatorQueue<Tournament>(paginationSize, loadHandler = ::loadUserTournaments)

    private fun applyFilters(options: TournamentFetchOptions, filters: TournamentListInteractorFilter) =
        options.withSportId(filters.sportId)
            .withCoordinate(filters.address?.coordinate, filters.radius)
            .withTenantId(filters.tenant?.id)
            .withStartDate(filters.date)
            .withGenders(filters.genders)
            .let {
                // With no tenant and no address, the search is centred on the device. For example,
                // with only a sport chosen, the current coordinate is used with filters.radius.
                // When a tenant is set but no address, the coordinate from the address step stays
                // null and only the tenant id narrows the search.
                if (filters.tenant == null && filters.address == null) {
                    it.withCoordinate(currentCoordinate, filters.radius)
                } else {
                    it
                }
            }

    /**
     * Pagination methods
     */

    private fun loadPublicTournaments(page: Int, pageSize: Int, firstLoadDate: Date, cachedItems: List<Tournament>?): Promise<List<Tournament>> =
        applyFilters(TournamentFetchOptions.forTypes(), filters)
            .withToCreationDate(firstLoadDate)
            .copy(availablePlaces = true)
            .let { options ->
                activityService.fetchTournaments(
                    options,
                    PaginationOptions().withPage(page).withSize(pageSize),
                    SortingOptions("start_date,created_at", true),
                ).thenReturn(cachedItems ?: emptyList())
            }

    /**
     * Fetches only when a user session exists; otherwise the promise fails at once with the denied
     * error, so the paginator gets no items.
     */
    private fun loadUserTournaments(page: Int, pageSize: Int, firstLoadDate: Date, cachedItems: List<Tournament>?): Promise<List<Tournament>> =
        if (isLoggedIn) {
            TournamentFetchOptions.forUser(User.me)
                .withToCreationDate(firstLoadDate)
                .copy(availablePlaces = true)
                .let { options ->
                    activityService.fetchTournaments(
                        options,
                        PaginationOptions().withPage(page).withSize(pageSize),
                        SortingOptions("start_date,created_at", false)
                    ).thenReturn(cachedItems ?: emptyList())
                }
        } else {
            Promise<List<Tournament>>(AnemoneException.denied)
        }

    /**
     * Fetch tournaments
     */

    fun updateFilters(filters: TournamentListInteractorFilter) {
        // No need to update
        if (filters == this.filters) return
        // Saved first, so later loads and the next launch use the new filters.
        this.filters = filters
        // Update in file storage
        try {
            // If the write throws, the exception is ignored and the new filters still apply in
            // memory. Only the public list is reset, because the user list does not use the
            // filters.
            fileStorage.write(filters.toJSONObject().toByteArray(), tournamentFilters)
        } catch (e: Exception) {
        }
        // Clean data
        publicPaginator.reset()
    }

    /**
     * Returns false when no options were stored, so the first request never resets.
     */
    private fun needsReload(newOptions: TournamentFetchOptions): Boolean {
        var lastOptions = lastFetchOptions ?: return false

        // The distance check applies only when both the old and the new options have a coordinate.
        // Example: a move of 1,500 returns true; a move of 200 copies the new coordinate into the
        // old options, so only the other fields are compared.
        lastOptions.coordinate?.let { lastCoordinate ->
            newOptions.coordinate?.let { newCoordinate ->
                // If locations are too far away, reload
                if (lastCoordinate.distanceTo(newCoordinate, false) > 1_000.0) {
                    return true
                }
                // Ignore small coordinate differences
                lastOptions = lastOptions.withCoordinate(newCoordinate)
            }
        }

        // Return any change
        return lastOptions != newOptions
    }

    /**
     * Availability
     */

    fun getAvailability() =
        availabilityService.getAvailabilityDays(null)

    /**
     * Locations
     */

    val currentCoordinate: Coordinate?
        get() =
            locationManager.lastLocation?.coordinate
                ?: locationManager.defaultCoordinate

    /**
     * User
     */

    val userId: Id?
        get() =
            userService.observeUserSession().value

    /**
     * Logged in means the session observer currently holds a user id.
     */
    val isLoggedIn get() = userId != null

    /**
     * Sports
     */

    val sports
        get() = configurationService.configuration?.sports
            ?: emptyList()

    /**
     * Observers
     */

    val isDefaultLocation
        get() = filters.tenant == null &&
                filters.address == null &&
                currentCoordinate == locationManager.defaultCoordinate

    // Restart paginators when user changes
    fun onPageRequested(paginator: PaginatorQueue<Tournament>) {
        // Each paginator is identified by reference, not by equality.
        when {
            paginator === userPaginator -> {
                // Reset when logged out or when the id differs from the one seen at the previous
                // user request, so pages from another account are dropped.
                if (!isLoggedIn || userId != lastUserId) {
                    userPaginator.reset()
                }
            }
            paginator === publicPaginator -> {
                // Refreshes the user when none is loaded.
                if (userService.user.value == null) {
                    userService.refreshUser()
                }
                // Reload only if the fetch options changed
                val options = applyFilters(TournamentFetchOptions.forTypes(), filters)
                if (needsReload(options)) {
                    publicPaginator.reset()
                    // lastFetchOptions changes only here and on the first request. Later distances
                    // are measured from the coordinate of the last reload, so small moves that add
                    // up to more than 1,000 still cause a reload.
                    lastFetchOptions = options
                } else if (lastFetchOptions == null) {
                    lastFetchOptions = options
                }
            }
        }
        // Updated after the comparison above, so the next user request compares against this id.
        if (paginator === userPaginator) lastUserId = userId
    }
}
