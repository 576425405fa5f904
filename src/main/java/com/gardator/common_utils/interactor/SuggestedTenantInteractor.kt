/*
 * Builds a capped, ordered list of suggested tenants for a sport and location from four sources
 * fetched in parallel: favorites, tenants from the user's recent match summaries, nearby tenants
 * and tenants requested by id. Each fetch stores its own list and merges distances into the shared
 * map as soon as it succeeds. Once all four complete, the lists are merged into suggestedTenants
 * and the load parameters are recorded. A repeat call with matching inputs inside a time and
 * distance window can then skip the work, and a change of sport clears all state before loading.
 */
package com.gardator.common_utils.interactor

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchTenantSummary
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.extension.associateByNotNull
import com.gardator.foundation.extension.copyToList
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.ResultTuple4
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import java.util.Date

@Suppress("LongParameterList", "TooManyFunctions")
class SuggestedTenantInteractor(
    private val favoriteService: IFavoriteService,
    private val matchService: IMatchService,
    private val tenantService: ITenantService,
    private val userService: IUserService,
    private val maxTenants: Int = ITEMS_TO_LOAD
) : ISuggestedTenantInteractor {

    /**
     * Read from the session observable on every access, so each call sees the user of that moment.
     */
    private val currentUserId: Id?
        get() = userService.observeUserSession().value

    /**
     * Indicates when the last load operation was executed.
     *
     * It will be used to skip tenant fetches if the current one has already been done recently,
     *  from a nearby location and for the same data
     */
    private var lastLoadData: LastLoadData? = null
    /**
     * Set true when a load starts and back to false when the combined promise settles, whether it
     * succeeds or fails; reset also clears it.
     */
    val loading = ThreadMutableLiveData(false)

    /** Tenants that the user has marked as favorites */
    var favoriteTenants: List<Tenant> = emptyList()
        private set

    /** Tenants where the user has been playing, most played first */
    var summaryTenants: List<Tenant> = emptyList()
        private set

    /** Closest tenants to the current location */
    var nearbyTenants: List<Tenant> = emptyList()
        private set

    /** Additional tenants provided when making the call */
    var additionalTenants: List<Tenant> = emptyList()
        private set

    /** List of suggested venues combining played, favorite, additional and nearby tenants */
    override var suggestedTenants: List<Tenant> = emptyList()
        private set

    /** Map containing the distances of each tenant from the current location */
    var distances: Map<TenantId, Double> = emptyMap()
        private set

    /**
     * Suggestions are recomputed before the parameters are recorded, and the user id is the one
     * current at completion, not at the start of the load.
     */
    private fun storeLastLoad(
        coordinate: Coordinate,
        loadRadius: Int,
        sportId: SportId?,
        additionalTenantIds: List<TenantId>?,
        tuple: ResultTuple4<*, *, *, *>
    ) {
        updateSuggestedTenants()
        lastLoadData = LastLoadData(
            coordinate = coordinate,
            radius = loadRadius,
            sportId = sportId,
            userId = currentUserId,
            additionalTenantIds = additionalTenantIds
        )
    }

    private fun updateSuggestedTenants() {
        // Concatenation keeps priority order: with summary [A, B] and favorites [B, C], the list
        // starts B, A, B, B, C, then additional and nearby tenants, before copyToList and
        // withoutRange(maxTenants) are applied. Kotlin's intersect keeps the order of
        // summaryTenants.
        suggestedTenants = listOf(
            summaryTenants intersect favoriteTenants,
            summaryTenants,
            favoriteTenants,
            additionalTenants,
            nearbyTenants
        ).flatten().copyToList().withoutRange(maxTenants)
    }

    private fun onLoadFinished() {
        loading.setValueIfChanged(false)
    }

    private fun ignoreResult(tuple: ResultTuple4<*, *, *, *>) {
    }

    /**
     * Requests one page of maxTenants tenants; thenReturn receives the list held before this call.
     */
    private fun fetchNearbyTenants(
        sportId: SportId?,
        coordinate: Coordinate,
        loadRadius: Int
    ): Promise<List<Tenant>> {
        return tenantService.fetchNearbyTenants(
            coordinate,
            loadRadius,
            sportId,
            PaginationOptions().withSize(maxTenants)
        )
            .timeout(DEFAULT_TIMEOUT)
            .thenReturn(nearbyTenants)
            .onFulfilled {
                // Distances are merged before the list is replaced, so a reader of nearbyTenants
                // always finds their distances.
                updateDistances(it, coordinate)
                nearbyTenants = it
            }
    }

    private fun getTenantId(tenant: Tenant): TenantId {
        return tenant.id
    }

    private fun updateDistances(tenants: List<Tenant>, coordinate: Coordinate) {
        // The += merges into the existing map, so entries from the other fetches are kept and the
        // same id is overwritten. A tenant without an address coordinate gets 0.0.
        distances += tenants.associateByNotNull { getTenantId(it) }.mapValues { entry ->
            entry.value.address.coordinate?.distanceTo(coordinate, false) ?: 0.0
        }
    }

    private fun fetchAdditionalTenants(
        tenantIds: List<TenantId>,
        coordinate: Coordinate
    ): Promise<List<Tenant>> {
        // The service is called even when the id list is empty.
        return tenantService.fetchTenantsByIds(tenantIds)
            .timeout(DEFAULT_TIMEOUT)
            .thenReturn(additionalTenants)
            .onFulfilled {
                updateDistances(it, coordinate)
                additionalTenants = it
            }
    }

    /**
     * Favorites are filtered by sport and then sorted nearest first. A tenant with no distance
     * counts as 0.0 and so sorts to the front.
     */
    private fun fetchFavorites(sportId: SportId?, coordinate: Coordinate): Promise<List<Tenant>> {
        return favoriteService.fetchFavoriteIds()
            .map { filterBySport(sportId, it) }
            .timeout(DEFAULT_TIMEOUT)
            .thenReturn(favoriteTenants)
            .onFulfilled {
                // Distances must be updated before sorting, because the sort reads them from the
                // shared map.
                updateDistances(it, coordinate)
                favoriteTenants = it.sortedBy { venue ->
                    distances[venue.id] ?: 0.0
                }
            }
    }

    private fun filterBySport(id: SportId?, tenants: List<Tenant>): List<Tenant> {
        // A null sport means no filtering.
        id ?: return tenants
        return tenants.filter { it.sportIds.contains(id) }
    }

    /**
     * Ids are requested most-played first: counts 5, 2 and 9 give ids in the order 9, 5, 2.
     */
    private fun fetchTenantsBySummary(summary: List<MatchTenantSummary>): Promise<List<Tenant>> =
        summary
            .sortedByDescending { it.count }
            .map { it.tenantId }
            .let { tenantService.fetchTenantsByIds(it) }

    private fun fetchTenantSummary(
        sportId: SportId?,
        coordinate: Coordinate
    ): Promise<List<Tenant>> =
        currentUserId.let {
            // With no user, summaryTenants is cleared at once and an already resolved empty
            // promise is returned, without a service call or timeout.
            if (it == null) {
                summaryTenants = emptyList()
                Promise(emptyList())
            } else {
                // At most 10 summaries are requested, whatever maxTenants is.
                matchService
                    .fetchMatchTenantSummariesLastThreeMonths(it, sportId, PaginationOptions().withSize(10))
                    .flatMap { summary -> fetchTenantsBySummary(summary) }
                    .timeout(DEFAULT_TIMEOUT)
                    .thenReturn(summaryTenants)
                    .onFulfilled { venues ->
                        updateDistances(venues, coordinate)
                        summaryTenants = venues
                    }
            }
        }


    /**
     * Fetches run in parallel. Each updates its own list as it completes, so partial results are
     * visible before the returned promise settles.
     */
    override fun loadSuggestedTenants(
        sportId: SportId?,
        coordinate: Coordinate,
        loadRadius: Int,
        additionalTenantIds: List<TenantId>?,
        allowsCaching: Boolean
    ): Promise<Unit> {
        // Returns immediately only when caching is allowed and every recorded parameter still
        // matches.
        if (allowsCaching && lastLoadData?.matches(
                sportId,
                coordinate,
                loadRadius,
                currentUserId,
                additionalTenantIds
            ) == true
        ) {
            return Promise(Unit)
        }

        // Also resets on the first load with a non-null sport, since lastLoadData is then null; a
        // null sport with no earlier load does not reset.
        if (sportId != lastLoadData?.sportId) {
            reset()
        }

        loading.setValueIfChanged(true)

        // All four promises are created before waiting, so the requests overlap.
        val favorites = fetchFavorites(sportId, coordinate)
        val summary = fetchTenantSummary(sportId, coordinate)
        val closest = fetchNearbyTenants(sportId, coordinate, loadRadius)
        val additional = fetchAdditionalTenants(additionalTenantIds.orEmpty(), coordinate)

        // Parameters are stored only when all four succeed, so a failed load is never reused from
        // cache. The final map turns the tuple into Unit.
        return whenAll(favorites, summary, closest, additional)
            .onFulfilled { storeLastLoad(coordinate, loadRadius, sportId, additionalTenantIds, it) }
            .always { onLoadFinished() }
            .map { ignoreResult(it) }
    }

    /**
     * Public: callers can force the next load to refetch, because lastLoadData is cleared.
     */
    fun reset() {
        lastLoadData = null

        // Uses setValue rather than setValueIfChanged, so it writes the value even when loading is
        // already false.
        loading.setValue(false)
        nearbyTenants = emptyList()
        favoriteTenants = emptyList()
        summaryTenants = emptyList()
        additionalTenants = emptyList()
        suggestedTenants = emptyList()
        distances = emptyMap()
    }

    /**
     * Date defaults to construction time, which the freshness check compares against.
     */
    class LastLoadData(
        private val date: Date = Date(),
        private val coordinate: Coordinate,
        private val radius: Int,
        val sportId: SportId?,
        private val userId: Id?,
        private val additionalTenantIds: List<TenantId>?
    ) {

        fun matches(
            sportId: SportId?,
            coordinate: Coordinate,
            radius: Int,
            userId: Id?,
            additionalTenantIds: List<TenantId>?
        ): Boolean {
            // Every condition must hold. For example, a record made 10 minutes ago 400 m away with
            // the same other inputs matches, while one made 15 minutes ago fails because the
            // comparisons are strict.
            return this.radius == radius &&
                this.sportId == sportId &&
                this.userId == userId &&
                date.minutesUntil(Date()) < REFRESH_TIMEOUT_MINS &&
                this.coordinate.distanceTo(coordinate, false) < REFRESH_TIMEOUT_DISTANCE_METERS &&
                this.additionalTenantIds == additionalTenantIds
        }

        /**
         * Compares all six fields including date, so two records are equal only if created in the
         * same millisecond.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LastLoadData) return false

            if (date != other.date) return false
            if (coordinate != other.coordinate) return false
            if (radius != other.radius) return false
            if (sportId != other.sportId) return false
            if (userId != other.userId) return false
            if (additionalTenantIds != other.additionalTenantIds) return false

            return true
        }

        /**
         * Combines the same fields as equals, with null hashing to 0, so equal records share a
         * hash.
         */
        override fun hashCode(): Int {
            var result = date.hashCode()
            result = 31 * result + coordinate.hashCode()
            result = 31 * result + radius.hashCode()
            result = 31 * result + (sportId?.hashCode() ?: 0)
            result = 31 * result + (userId?.hashCode() ?: 0)
            result = 31 * result + (additionalTenantIds?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "LastLoadData(date=$date, coordinate=$coordinate, radius=$radius, sportId=$sportId, userId=$userId, additionalTenantIds=$additionalTenantIds)"
        }
    }
}

/**
 * Age limit in minutes for reusing a recorded load.
 */
private const val REFRESH_TIMEOUT_MINS: Long = 15
/**
 * Distance limit for reusing a recorded load, compared against distanceTo.
 */
private const val REFRESH_TIMEOUT_DISTANCE_METERS: Long = 1000
/**
 * Passed to every timeout call in the class.
 */
private const val DEFAULT_TIMEOUT = 15.0
/**
 * Default for maxTenants, which caps both the nearby page size and the suggestion list.
 */
private const val ITEMS_TO_LOAD = 20
