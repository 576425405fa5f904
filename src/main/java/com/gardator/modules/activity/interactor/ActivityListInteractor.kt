package com.gardator.modules.activity.interactor

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.League
import com.dalsatia.model.people.User
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.playerActivity.PlayerActivityGender
import com.dalsatia.model.playerActivity.PlayerActivityStatus
import com.dalsatia.model.playerActivity.PlayerActivityVisibility
import com.dalsatia.model.tournament.registeredPlayers
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IAvailabilityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IPlayerActivityService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.user.IUserServiceCache
import com.dalsatia.service.findLevel
import com.dalsatia.service.request.LeagueFetchOptions
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PlayerActivityFetchOptions
import com.dalsatia.service.request.SortingOptions
import com.dalsatia.service.request.TournamentFetchOptions
import com.dalsatia.service.request.withAvailablePlaces
import com.dalsatia.service.request.withCoordinate
import com.dalsatia.service.request.withGenders
import com.dalsatia.service.request.withLevel
import com.dalsatia.service.request.withSportId
import com.dalsatia.service.request.withStartDate
import com.dalsatia.service.request.withStatus
import com.dalsatia.service.request.withTenantIds
import com.dalsatia.service.request.withVisibility
import com.gardator.common_utils.extension.anemone.registeredPlayers
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.common_utils.interactor.IActivityListEventsInteractor
import com.gardator.common_utils.interactor.IActivityListInteractor
import com.gardator.common_utils.model.ActivityType
import com.gardator.foundation.extension.excluding
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.logger.Log
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.pagination.PaginatorAggregator
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.storage.IFileStorage
import com.gardator.modules.communicator.LeagueFetchOptionsBuilder
import com.gardator.modules.communicator.TournamentFetchOptionsBuilder
import com.gardator.mozart.managers.location.ILocationManager
import java.util.Date
import kotlin.text.Charsets

/**
 * Converts through the raw value, so both enums must keep matching raw strings.
 */
private val ActivityGender.asPlayerActivityGender: PlayerActivityGender
    get() = PlayerActivityGender.fromRawValue(this.rawValue)

/**
 * Serves two PaginatorAggregators, public and user, each merging tournaments, leagues and player
 * activities loaded in pages of 10.
 */
class ActivityListInteractor(
    publicFilters: ActivityListInteractorFilter?,
    private val fileStorage: IFileStorage,
    private val locationManager: ILocationManager,
    private val activityService: IActivityService,
    private val playerActivityService: IPlayerActivityService,
    private val availabilityService: IAvailabilityService,
    private val configurationService: IConfigurationService,
    private val favoriteService: IFavoriteService,
    private val levelService: ILevelService,
    private val userService: IUserServiceCache,
    private val tournamentFetchOptionsBuilder: TournamentFetchOptionsBuilder,
    private val leagueFetchOptionsBuilder: LeagueFetchOptionsBuilder,
    private val playerActivitiesEnabled: Boolean
) : IActivityListInteractor, IActivityListEventsInteractor {

    // region fields

    override fun getActivityType(): ActivityType = ActivityType.playerActivity

    /**
     * User id seen at the last refresh; onPaginatorRefresh compares it with the current one to
     * decide whether user pages must be dropped.
     */
    private var currentPageUserId: Id? = null

    /**
     * Users already fetched for registered players of public tournaments and leagues. Both public
     * loaders exclude these ids so each user is requested once. Entries are only ever added, and
     * paginator resets leave the list as it is.
     */
    private val userLoadedIds: MutableList<User> = mutableListOf()

    /**
     * Cached TournamentFetchOptions for public tournaments
     */
    private var tournamentOptionsCache: TournamentFetchOptions? = null

    /**
     * Cached LeagueFetchOptions for public leagues
     */
    private var leagueOptionsCache: LeagueFetchOptions? = null

    /**
     * Public filters: the given ones, else the stored ones, else the default ones
     */
    @set:JvmName("storeFilters")
    private var filters: ActivityListInteractorFilter = run {
        // The initializer writes the backing field directly, so the setter below does not run here
        // and publicPaginator, declared later, is not touched during construction.
        var storedFilters: ActivityListInteractorFilter? = null
        val fileData = fileStorage.readData(PUBLIC_FILTERS_FILENAME)
        if (fileData != null) {
            val transformer = JSONTransformer { json -> ActivityListInteractorFilter(json) }
            // An empty file is skipped, so the stored filters stay null and the default is used.
            if (fileData.isNotEmpty()) {
                try {
                    val json = JSONObject(org.json.JSONObject(String(fileData, Charsets.UTF_8)))
                    val key = transformer.jsonKey
                    // When the transformer declares a key, the filter object is read from under
                    // that key rather than from the top level.
                    val root = if (key != null) json.getJSONObject(key) else json
                    try {
                        storedFilters = transformer.initObject(root) as ActivityListInteractorFilter
                    } catch (e: Exception) {
                        // A filter that parses as JSON but cannot be built is logged and treated
                        // as absent.
                        Log.error(
                            "JSONTransformer",
                            "Can not instantiate object of type " +
                                ActivityListInteractorFilter::class.simpleName + " because " + e.cause
                        )
                    }
                } catch (e: Exception) {
                    // Unparseable stored data is logged and ignored; construction never fails
                    // because of the file.
                    Log.error(
                        "JSONTransformer",
                        "Can not transform object of type " +
                            ActivityListInteractorFilter::class.simpleName + " because " + e
                    )
                }
            }
        }
        publicFilters
            ?: storedFilters
            ?: ActivityListInteractorFilter()
    }
        set(value) {
            // Assigning an equal filter returns here, so nothing is written to storage and loaded
            // pages are kept.
            if (value == field) {
                return
            }
            field = value

            // Save the filters in the storage
            try {
                // The new value is already in place before saving. A serialization or storage
                // failure is swallowed and the paginator is still reset.
                val json = value.toJSONObject()
                fileStorage.write(json.toByteArray(), PUBLIC_FILTERS_FILENAME)
            } catch (e: Exception) { }

            // Reset the data
            publicPaginator.reset()
        }

    /**
     * The paginator aggregator instance for public leagues, tournaments and player activities
     */
    private val publicPaginator: PaginatorAggregator<ActivityListInteractorItem> =
        PaginatorAggregator(
            paginators = listOf(
                PaginatorQueue(
                    10,
                    ::loadPublicTournaments
                ),
                PaginatorQueue(
                    10,
                    ::loadPublicLeagues
                ),
                PaginatorQueue(
                    10,
                    ::loadPublicPlayerActivities
                )
            ),
            by = { item1, item2 -> item1.date < item2.date }
        )
    /**
     * User items are ordered newest first, the reverse of the public paginator. Each loader's sort
     * flag matches its aggregator: true with `<`, false with `>`.
     */
    private val userPaginator: PaginatorAggregator<ActivityListInteractorItem> =
        PaginatorAggregator(
            paginators = listOf(
                PaginatorQueue(
                    10,
                    ::loadUserTournaments
                ),
                PaginatorQueue(
                    10,
                    ::loadUserLeagues
                ),
                PaginatorQueue(
                    10,
                    ::loadUserPlayerActivities
                )
            ),
            by = { item1, item2 -> item1.date > item2.date }
        )

    // endregion

    // region IActivityListInteractor

    override fun items(): List<*> = configurationService.configuration?.sports.orEmpty()

    override fun getEventCount(): Int = publicPaginator.items.size

    /**
     * True whenever a current user id is known; the user loaders use it as their login check.
     */
    override fun isLoading(): Boolean = getCurrentUserId() != null

    override fun activities(): List<*> = availabilityService.getAvailabilityDays(null)

    override fun getEventLimit(): Int = userPaginator.items.size

    /**
     * True when the favorites cache holds at least one tenant; applyFilters only applies the
     * favorite filter then.
     */
    override fun hasMore(): Boolean = favoriteService.favorites.orEmpty().isNotEmpty()

    override fun getFilters(): ActivityListInteractorFilter = filters

    override fun setFilters(value: ActivityListInteractorFilter) {
        filters = value
    }

    // endregion

    // region Public methods

    fun getPublicPaginator(): PaginatorAggregator<ActivityListInteractorItem> {
        return publicPaginator
    }

    fun getUserPaginator(): PaginatorAggregator<ActivityListInteractorItem> {
        return userPaginator
    }

    /**
     * Get the last known location
     */
    fun getLastLocation(): Coordinate {
        // Falls back to the manager's current location when no last location is known.
        return locationManager.lastLocation
            ?.coordinate
            ?: locationManager.defaultCoordinate
    }

    /**
     * Get the current user id
     */
    fun getCurrentUserId(): Id? {
        return userService.observeUserSession()
            .value
    }

    /**
     * Returns the users loaded for the players of the public leagues and tournaments
     */
    fun getLoadedUserIds(): List<User> {
        return userLoadedIds
    }

    /**
     * Returns true if no tenant or address is filtered and the location is the default one
     * provided by the location manager
     */
    fun isDefaultLocation(): Boolean {
        // Also true when no last location exists, since getLastLocation then returns
        // currentLocation itself.
        return true
            && filters.tenant == null
            && filters.address == null
            && getLastLocation() == locationManager.defaultCoordinate // Default location
    }

    // endregion

    // region Refresh

    fun onPaginatorRefresh(paginator: PaginatorAggregator<ActivityListInteractorItem>) {
        // Matched by identity, so only these two instances are handled; any other paginator is
        // ignored.
        if (paginator === userPaginator) {
            // Refresh is needed if the user is not logged or the user id changed
            val oldPageUserId = currentPageUserId
            val newActiveUserId = getCurrentUserId()
            // Resets when no user id is available or the account differs from the one the pages
            // were loaded for.
            if (!isLoading() || newActiveUserId != oldPageUserId) {
                userPaginator.reset()
            }
        } else if (paginator === publicPaginator) {
            // With the private filter, the user and the level are needed.
            // If one of them is not cached, both are reloaded
            if (filters.isUserFiltered &&
                (userService.user.value == null || levelService.userLevels == null)
            ) {
                // Both are refreshed even if only one is missing. These calls do not block the
                // option building below.
                userService.refreshUser()
                levelService.fetchUserLevels()
            }

            // Get fetch options for public leagues and tournaments
            val leagueFetchOptions = leagueFetchOptionsBuilder.buildOptions(filters, getLastLocation())
            val tournamentFetchOptions = tournamentFetchOptionsBuilder.build(filters, getLastLocation())

            // If tournament or league fetch options have changed, clean cache and refresh
            if (tournamentOptionsChanged(tournamentFetchOptions) || leagueOptionsChanged(leagueFetchOptions)) {
                publicPaginator.reset()
            }
        }

        // Update the current page user id
        if (paginator === userPaginator) {
            currentPageUserId = getCurrentUserId()
        }
    }

    // endregion

    // region private methods

    /**
     * Returns true if tournament options are changed
     * @param newOptions new options to be compared with the cache
     */
    private fun tournamentOptionsChanged(newOptions: TournamentFetchOptions): Boolean {
        // Without cached options there is nothing to compare against, so no change is reported.
        var oldOptions = tournamentOptionsCache
            ?: return false

        val oldLocation = oldOptions.coordinate
        val newLocation = newOptions.coordinate

        // Compare locations only if both are non null
        oldLocation?.let { oldPoint ->
            newLocation?.let { newPoint ->
                val distance = oldPoint.distanceTo(newPoint, euclidian = false)
                // Compared with distanceTo in its non-metric unit; only a shift over 1000 counts
                // as a change.
                if (distance > 1_000.0) {
                    // Below the threshold the old coordinate is replaced by the new one, so
                    // equality ignores it. If either coordinate is null they are compared as they
                    // are, so null against a point counts as a change. Example: all fields equal
                    // and a shift of 500 gives false.
                    return true
                }

                // Small location changes are ignored
                oldOptions = oldOptions.copy(coordinate = newPoint)
            }
        }

        // Compare old and new fields
        return oldOptions != newOptions
    }

    /**
     * Returns true if league options are changed
     * @param newOptions new options to be compared with the cache
     */
    private fun leagueOptionsChanged(newOptions: LeagueFetchOptions): Boolean {
        // Same rules as tournamentOptionsChanged, applied to league options.
        var oldOptions = leagueOptionsCache
            ?: return false

        val oldLocation = oldOptions.coordinate
        val newLocation = newOptions.coordinate

        // Compare locations only if both are non null
        oldLocation?.let { oldPoint ->
            newLocation?.let { newPoint ->
                val distance = oldPoint.distanceTo(newPoint, euclidian = false)
                if (distance > 1_000.0) {
                    return true
                }

                // Small location changes are ignored
                oldOptions = oldOptions.copy(coordinate = newPoint)
            }
        }

        // Compare old and new fields
        return oldOptions != newOptions
    }

    /**
     * Load public leagues and return a list of custom [ActivityListInteractorItem] that
     * represents leagues
     * @param firstLoadDate the most recent items date
     * @param page the page for the [League] fetch request
     * @param cachedItems the items returned when the request fails
     * @param pageSize the expected list count
     */
    private fun loadPublicLeagues(
        page: Int,
        pageSize: Int,
        firstLoadDate: Date,
        cachedItems: List<ActivityListInteractorItem>?
    ): Promise<List<ActivityListInteractorItem>> {
        // A hidden type yields an empty page rather than a failure, so the other queues still fill
        // the aggregate.
        if (!filters.allowsLeagueActivities()) {
            return Promise(emptyList())
        }
        val leagueFetchOptions = leagueFetchOptionsBuilder.buildOptions(filters, getLastLocation())
        val paginationOptions = PaginationOptions().withPage(page).withSize(pageSize)
        val sortingOptions = SortingOptions("start_date,created_at", true)
        // Cached before the request, so refresh compares against the last requested options even
        // when that request failed.
        leagueOptionsCache = leagueFetchOptions
        return activityService.fetchLeagues(leagueFetchOptions, paginationOptions, sortingOptions)
            .flatMap { leagues ->
                // Load the registered players that are not loaded yet
                val playerIds = leagues
                    .mapNotNullCatching { league ->
                        league.registeredPlayers.mapNotNullCatching { player -> player.userId }
                    }
                    .flatten()
                    .distinct()
                    .excluding(userLoadedIds.map { user -> user.id })
                // A failed user lookup adds no new users, so the leagues are still returned.
                userService.getUsersWithPolicy(playerIds, CachePolicy.cacheElseLoad)
                    .recover { emptyList<User>() }
                    .map { users -> Pair(users, leagues) }
            }
            .map { (users, leagues) ->
                userLoadedIds.addAll(users)
                leagues
            }
            .map { leagues -> leagues.mapNotNullCatching { league -> ActivityListInteractorItem.wrap(league) } }
            .recover { cachedItems ?: emptyList() }
    }

    /**
     * Load public activities and return a list of custom [ActivityListInteractorItem] that
     * represents player activities
     * @param firstLoadDate the most recent items date
     * @param page the page for the [PlayerActivity] fetch request
     * @param cachedItems the items returned when the request fails
     * @param pageSize the expected list count
     */
    private fun loadPublicPlayerActivities(
        page: Int,
        pageSize: Int,
        firstLoadDate: Date,
        cachedItems: List<ActivityListInteractorItem>?
    ): Promise<List<ActivityListInteractorItem>> {
        // The feature flag is checked before the filter flag; either one yields an empty page.
        if (!playerActivitiesEnabled) {
            return Promise(emptyList())
        }
        if (!filters.allowsPlayerActivities()) {
            return Promise(emptyList())
        }
        // Only public activities that are pending or in progress, narrowed further by the current
        // filters.
        val playerActivityFetchOptions = applyFilters(
            PlayerActivityFetchOptions()
                .withVisibility(PlayerActivityVisibility.public_)
                .withStatus(listOf(PlayerActivityStatus.pending, PlayerActivityStatus.inProgress)),
            filters
        )
        val paginationOptions = PaginationOptions().withPage(page).withSize(pageSize)
        return playerActivityService.fetchActivities(playerActivityFetchOptions, paginationOptions)
            .map { activities -> activities.mapNotNullCatching { activity -> ActivityListInteractorItem.wrap(activity) } }
            .recover { cachedItems ?: emptyList() }
    }

    /**
     * Load public tournaments and return a list of custom [ActivityListInteractorItem] that
     * represents tournaments
     * @param firstLoadDate the most recent items date
     * @param page the page for the Tournament fetch request
     * @param cachedItems the items returned when the request fails
     * @param pageSize the expected list count
     */
    private fun loadPublicTournaments(
        page: Int,
        pageSize: Int,
        firstLoadDate: Date,
        cachedItems: List<ActivityListInteractorItem>?
    ): Promise<List<ActivityListInteractorItem>> {
        if (!filters.allowsTournaments()) {
            return Promise(emptyList())
        }
        val tournamentFetchOptions = tournamentFetchOptionsBuilder.build(filters, getLastLocation())
        val paginationOptions = PaginationOptions().withPage(page).withSize(pageSize)
        val sortingOptions = SortingOptions("start_date,created_at", true)
        tournamentOptionsCache = tournamentFetchOptions
        return activityService.fetchTournaments(tournamentFetchOptions, paginationOptions, sortingOptions)
            .flatMap { tournaments ->
                // Load the registered players that are not loaded yet
                val playerIds = tournaments
                    .mapNotNullCatching { tournament ->
                        tournament.registeredPlayers.mapNotNullCatching { player -> player.userId }
                    }
                    .flatten()
                    .distinct()
                    .excluding(userLoadedIds.map { user -> user.id })
                userService.getUsersWithPolicy(playerIds, CachePolicy.cacheElseLoad)
                    .recover { emptyList<User>() }
                    .map { users -> Pair(users, tournaments) }
            }
            .map { (users, tournaments) ->
                userLoadedIds.addAll(users)
                tournaments
            }
            .map { tournaments ->
                tournaments.mapNotNullCatching { tournament -> ActivityListInteractorItem.wrap(tournament) }
            }
            .recover { cachedItems ?: emptyList() }
    }

    private fun loadUserLeagues(
        page: Int,
        pageSize: Int,
        firstLoadDate: Date,
        cachedItems: List<ActivityListInteractorItem>?
    ): Promise<List<ActivityListInteractorItem>> {
        // Without a user id the promise fails with denied. This early return is outside recover,
        // so cached items are not used.
        if (!isLoading()) {
            return Promise(AnemoneException.denied)
        }
        // Restricted to the current user and limited by firstLoadDate.
        val leagueFetchOptions = LeagueFetchOptions.forUser(User.me)
            .withToCreationDate(firstLoadDate)
        val paginationOptions = PaginationOptions().withPage(page).withSize(pageSize)
        val sortingOptions = SortingOptions("start_date,created_at", false)
        return activityService.fetchLeagues(leagueFetchOptions, paginationOptions, sortingOptions)
            .map { leagues -> leagues.mapNotNullCatching { league -> ActivityListInteractorItem.wrap(league) } }
            .recover { cachedItems ?: emptyList() }
    }

    private fun loadUserPlayerActivities(
        page: Int,
        pageSize: Int,
        firstLoadDate: Date,
        cachedItems: List<ActivityListInteractorItem>?
    ): Promise<List<ActivityListInteractorItem>> {
        // The user check comes first, so with no user this fails with denied even when player
        // activities are disabled.
        val userId = getCurrentUserId()
            ?: return Promise(AnemoneException.denied)
        if (!playerActivitiesEnabled) {
            return Promise(emptyList())
        }
        val paginationOptions = PaginationOptions().withPage(page).withSize(pageSize)
        // No filters apply to the user's own activities.
        val playerActivityFetchOptions = PlayerActivityFetchOptions()
        return playerActivityService.fetchActivitiesForUser(userId, playerActivityFetchOptions, paginationOptions)
            .map { activities -> activities.mapNotNullCatching { activity -> ActivityListInteractorItem.wrap(activity) } }
            .recover { cachedItems ?: emptyList() }
    }

    private fun loadUserTournaments(
        page: Int,
        pageSize: Int,
        firstLoadDate: Date,
        cachedItems: List<ActivityListInteractorItem>?
    ): Promise<List<ActivityListInteractorItem>> {
        if (!isLoading()) {
            return Promise(AnemoneException.denied)
        }
        val tournamentFetchOptions = TournamentFetchOptions.forUser(User.me, statuses = null)
            .withToCreationDate(firstLoadDate)
        val paginationOptions = PaginationOptions().withPage(page).withSize(pageSize)
        val sortingOptions = SortingOptions("start_date,created_at", false)
        return activityService.fetchTournaments(tournamentFetchOptions, paginationOptions, sortingOptions)
            .map { tournaments ->
                tournaments.mapNotNullCatching { tournament -> ActivityListInteractorItem.wrap(tournament) }
            }
            .recover { cachedItems ?: emptyList() }
    }

    /**
     * Builds on the given options in order: sport, start date, genders, location scope, private
     * level and genders, then availability.
     */
    private fun applyFilters(options: PlayerActivityFetchOptions, filters: ActivityListInteractorFilter): PlayerActivityFetchOptions {
        // Get options with the sport type
        var playerActivityFetchOptions: PlayerActivityFetchOptions = options.withSportId(filters.sportId)

        // Filter by start date
        filters.date?.let { startDate ->
            playerActivityFetchOptions = playerActivityFetchOptions.withStartDate(startDate)
        }

        // Filter by genders
        filters.genders?.let { genders ->
            playerActivityFetchOptions = playerActivityFetchOptions.withGenders(genders.map { it.asPlayerActivityGender })
        }

        // Filter by favorite tenants, by the selected tenant or by coordinates
        if (filters.isFavorites && hasMore()) {
            // Uses the cached favorites only; nothing is fetched here.
            val favoriteTenants = favoriteService.favorites?.map { it.id } ?: emptyList()
            playerActivityFetchOptions = playerActivityFetchOptions.withTenantIds(favoriteTenants)
        } else {
            val tenantId = filters.tenant?.id
            val coordinate = filters.address?.coordinate
            // Without the favorite filter the scope is the selected tenant, else the address
            // coordinate, else the last location, all within filters.range.
            if (tenantId != null) {
                playerActivityFetchOptions = playerActivityFetchOptions.withTenantIds(listOf(tenantId))
            } else if (coordinate != null) {
                playerActivityFetchOptions = playerActivityFetchOptions.withCoordinate(coordinate, filters.radius)
            } else {
                playerActivityFetchOptions = playerActivityFetchOptions.withCoordinate(getLastLocation(), filters.radius)
            }
        }

        // If private is active, apply the user filters
        if (filters.isUserFiltered) {
            // Forces a level refresh; when no level is found for the sport the level filter is not
            // applied.
            levelService.findLevel(
                sportId = filters.sportId,
                withStatusConfirmed = true
            )?.let { level ->
                playerActivityFetchOptions = playerActivityFetchOptions.withLevel(level.levelValue)
            }

            // Get user genders, used only when the selected genders are empty
            val user = userService.user.value
            // The user's gender can map to null, and then the gender filter is left unchanged.
            val genders = ActivityGender.forGender(user?.gender)
                ?.map { gender -> gender.asPlayerActivityGender }
            if (genders != null) {
                val preferredGenders = filters.genders
                // Only an explicitly empty selection is replaced by the user's genders. A null
                // selection adds no gender filter at all.
                if (preferredGenders != null && preferredGenders.isEmpty()) {
                    playerActivityFetchOptions = playerActivityFetchOptions.withGenders(genders)
                }
            }
        }

        // Add the availability filter
        if (filters.isAvailablePlaces) {
            playerActivityFetchOptions = playerActivityFetchOptions.withAvailablePlaces()
        }

        return playerActivityFetchOptions
    }

    // endregion

    companion object {
        /**
         * Storage file that holds the public filters between sessions.
         */
        private const val PUBLIC_FILTERS_FILENAME = "activity_list_public_filters.json"
    }
}
