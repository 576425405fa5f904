/*
 * Loads and presents the home list of tenants from three sources: the user's favorites, tenants
 * found from the user's match summaries, and tenants near the user's position for the default
 * sport. loadAll starts the three fetches together and stores summary and aroundMe as each one
 * succeeds. When all three succeed it records the coordinate, time, sport and user of that load,
 * which canUseCache later compares to skip reloads. Every assignment to isLoading re-renders
 * through updateView, which shows loading or error until favorites, summary and aroundMe are all
 * non-null, and the merged list from sortedTenants after that.
 */
package com.gardator.modules.home.presenter

import com.dalsatia.model.Id
import com.dalsatia.model.SportId
import com.dalsatia.model.Tenant
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.excluding
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.extension.distinct
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.home.coordinator.HomeCoordinator
import com.gardator.modules.home.event.HomeEvent
import com.gardator.modules.home.view.HomeTenantsState
import com.gardator.modules.home.view.HomeTenantsStateItem
import com.gardator.modules.home.view.IHomeTenantsView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.findOptimisticLocation
import com.gardator.mozart.managers.location.model.LocationServiceStatus
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

import java.util.Date

private val loadRadius = 50_000

/**
 * A load is reused only while it is younger than maxCacheTime minutes and the user is closer than
 * maxCacheDistance to the coordinate it was loaded for.
 */
private val maxCacheTime = 15 // minutes
private val maxCacheDistance = 1_000.0

internal class HomeTenantsPresenter(
    private val appEventManager: IAppEventManager,
    private val locationManager: ILocationManager,
    private val navigationManager: INavigationManager,
    private val configurationService: IConfigurationService,
    private val favoriteService: IFavoriteService,
    private val matchService: IMatchService,
    private val tenantService: ITenantService,
    private val userService: IUserService,
    private val intentProvider: HomeCoordinator.IntentProvider
) : Presenter<IHomeTenantsView>() {

    /**
     * Both lists stay null until their first successful fetch, and a failed fetch leaves the
     * previous value in place.
     */
    private var aroundMe: List<Tenant>? = null
    private var summary: List<Tenant>? = null

    private var lastLoadCoordinate: Coordinate? = null
    private var lastLoadDate: Date? = null
    private var lastLoadedSportId: SportId? = null
    private var lastLoadedUserId: Id? = null

    /**
     * Starts as true so the first render shows the loading state. Every assignment, even of an
     * unchanged value, calls updateView.
     */
    private var isLoading: Boolean = true
        set(value) {
            field = value
            updateView()
        }

    /**
     * Read from the favorite service, not stored here, so isLoaded depends on the service exposing
     * a non-null list.
     */
    private val favorites: List<Tenant>?
        get() = favoriteService.favorites

    /**
     * Favorites, recently played and nearby tenants, without duplicates, limited to 10
     */
    val sortedTenants: List<Tenant>
        get() {
            val favorites = this.favorites ?: return listOf()
            val summary = this.summary ?: return listOf()
            val aroundMe = this.aroundMe ?: return listOf()

            // Every element comes from the intersection, so the summary index is always found and
            // the order follows the match summary.
            val favoriteAndSummary = favorites
                .intersect(summary)
                .sortedBy { summary.indexOfOrNull(it) ?: favorites.indexOfOrNull(it) ?: 0 }
            val summary2 = summary.excluding(favorites)
            // Tenants without a coordinate get distance 0.0 and sort ahead of located ones. For
            // example, a tenant 3.0 away sorts after one with no coordinate.
            val summary3 = favorites
                .excluding(summary)
                .sortedBy { tenant -> tenant.address.coordinate?.distance(this.userCoordinate) ?: 0.0 }
            val aroundMe2 = aroundMe
                .sortedBy { tenant -> tenant.address.coordinate?.distance(this.userCoordinate) ?: 0.0 }

            return listOf(favoriteAndSummary, summary2, summary3, aroundMe2)
                .flatten()
                .distinct()
                .withoutRange(10)
        }

    private val userId: Id?
        get() = userService.userId.value

    private val userCoordinate: Coordinate
        get() {
            // Without a location fix the manager's default coordinate is used, so both distance
            // sorting and the cache check still work.
            return this.locationManager.lastLocation?.coordinate ?: this.locationManager.defaultCoordinate
        }

    private val defaultSportId: SportId
        get() {
            // Changing the configured sport changes this value, which makes canUseCache fail and
            // forces a reload.
            return configurationService.defaultSport?.id ?: SportId.PADEL
        }

    private fun isLoaded(): Boolean {
        return this.favorites != null &&
            this.summary != null &&
            this.aroundMe != null
    }

    // --- Presenter  --- //

    override fun viewPresented() {
        super.viewPresented()
        loadAll()
        // loadAll may return early on a cache hit without touching isLoading, so this call renders
        // the cached lists.
        updateView()
    }

    // --- Actions --- //

    internal fun openTenantDetail(item: HomeTenantsStateItem) {
        // Items whose data is not a Tenant are ignored. The open event is posted even when the
        // provider returns no intent.
        val tenant = item.data as? Tenant ?: return
        intentProvider.openTenantDetail(tenant, null)?.let { intent ->
            navigationManager.show(intent)
        }
        appEventManager.post(HomeEvent.tenantOpen(tenant))
    }

    internal fun loadAll() {
        if (canUseCache()) {
            return
        }

        // The coordinate and sport are captured before the fetches start, so the cache records the
        // inputs actually used, even if location changes meanwhile.
        val userCoordinate = this.userCoordinate
        val sportId = this.defaultSportId

        isLoading = true

        whenAll(
            fetchFavorites(),
            fetchTenantSummary(sportId = sportId),
            tenantsAroundMe(coordinate = userCoordinate, sportId = sportId)
        ).onFulfilled{
            // Runs only when all three fetches succeed. After any failure the cache markers keep
            // their old values.
            this.lastLoadCoordinate = userCoordinate
            this.lastLoadDate = Date()
            this.lastLoadedSportId = sportId
            this.lastLoadedUserId = this.userId
        }.always {
            // Runs on success and on failure alike, so the view always leaves the loading state
            // and updateView chooses between error and the list.
            isLoading = false
        }
    }

    internal fun enableLocation() {
        // Requests the always permission with a 5.0 timeout. On success loadAll runs again, and it
        // still skips the fetch if the new position is within the cache distance.
        locationManager.findOptimisticLocation(
            LocationPermissionRequest.always,
            timeout = 5.0
        )
            .onFulfilled{ loadAll() }
    }

    internal fun suggestTenant() {
        navigationManager.show(intentProvider.openTenantSuggestion() ?: return)
    }

    // -- Private --- //

    private fun canUseCache(): Boolean {
        // Any missing marker means no complete load has happened yet. This includes a logged-out
        // user, because lastLoadedUserId is then null and every call reloads.
        val lastLoadDate = this.lastLoadDate ?: return false
        val lastLoadCoordinate = this.lastLoadCoordinate ?: return false
        val lastLoadedSportId = this.lastLoadedSportId ?: return false
        val lastLoadedUserId = this.lastLoadedUserId ?: return false

        val minutesDiff = lastLoadDate.minutesUntil(Date())
        val distanceDiff = lastLoadCoordinate.distance(to = this.userCoordinate)

        // Example: a load 10 minutes ago, 400 away, with the same sport and user, is reused. At 15
        // minutes the strict comparison fails and data is fetched again.
        return minutesDiff < maxCacheTime &&
            distanceDiff < maxCacheDistance &&
            lastLoadedSportId == this.defaultSportId &&
            lastLoadedUserId == this.userId
    }

    /**
     * Fetch favorites
     */
    private fun fetchFavorites(): Promise<List<Tenant>> {
        return favoriteService.fetchFavorites()
    }

    /**
     * Fetch tenant summary
     */
    private fun fetchTenantSummary(sportId: SportId): Promise<List<Tenant>> {
        val userId = this.userId
        // Without a user, summary is set to an empty list right away, so isLoaded can still become
        // true and the list shows favorites and nearby tenants only.
        if (userId == null) {
            this.summary = listOf()
            return Promise(listOf())
        }

        // Summaries are ordered by descending count through the negated key. For example, counts
        // 3, 7 and 1 give keys -3, -7 and -1, so the tenant IDs are ordered 7, 3, 1.
        return matchService.fetchMatchTenantSummariesLastThreeMonths(
            userId = userId,
            sportId = sportId,
            options = PaginationOptions().withSize(10)
        ).flatMap{ matchTenantSummaries ->
            // >> Sort by match count, highest first
            val sortedTenantIds = matchTenantSummaries
                .sortedBy { tenantSummary -> -tenantSummary.count }
                .map { it.tenantId }
            // >> Fetch tenants
            return@flatMap tenantService.search(ids = sortedTenantIds)
        }.onFulfilled{
            this.summary = it
        }
    }

    /**
     * Tenants around me
     */
    private fun tenantsAroundMe(coordinate: Coordinate, sportId: SportId): Promise<List<Tenant>> {
        return tenantService.search(
            coordinate = coordinate,
            radius = loadRadius,
            sportId = sportId,
            options = PaginationOptions().withSize(10)
        ).onFulfilled{
            this.aroundMe = it
        }
    }

    /**
     * Update view
     */
    private fun updateView() {
        // Not loaded while isLoading is false means at least one source never succeeded, and each
        // such render posts the empty-suggestion event again.
        if (!this.isLoaded()) {
            // >>> Loading or error
            view?.state = if (isLoading) HomeTenantsState.loading else HomeTenantsState.error
            if (!isLoading) {
                appEventManager.post(HomeEvent.tenantSuggestionEmpty(reason = "Loading Error"))
            }
            return
        }

        // >> Sort tenants
        val sortedTenants = this.sortedTenants

        // >> Map tenants
        val tenantItems = sortedTenants.map { mapTenantItems(tenant = it) }

        // >> Check GPS permissions
        val hasPermissions = locationManager.locationStatus == LocationServiceStatus.authorized

        // >> Loaded
        view?.state = HomeTenantsState.loaded(tenantItems, hasPermissions = hasPermissions)

        // An empty list is attributed to the missing GPS permission when location is not
        // authorized, and otherwise to no clubs nearby.
        if (tenantItems.isEmpty()) {
            // >> Reason
            val reason = if (hasPermissions) "No Clubs in Area" else "No GPS Permission"
            appEventManager.post(HomeEvent.tenantSuggestionEmpty(reason))
        }
    }

    /**
     * Map tenant items
     */
    private fun mapTenantItems(tenant: Tenant): HomeTenantsStateItem {
        return HomeTenantsStateItem(
            data = tenant,
            title = tenant.name,
            imageUrl = tenant.images.firstOrNull()
        )
    }
}
