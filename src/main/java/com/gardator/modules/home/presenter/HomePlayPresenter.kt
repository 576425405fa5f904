/*
 * Drives the home play screen: it counts promoted matches, lessons and tournaments for the current
 * filters and location, and shows how many of each are new since that list was last opened.
 * viewCreated installs default filters. viewPresented swaps in any filters saved in file storage
 * and starts their loads, then asks for a location. Setting userCoordinate reloads every present
 * filter. Each load builds fetch options, skips the request when the previous LoadedData says no
 * reload is needed, then stores the counts, pushes a HomePlayState to the view and posts an event.
 * Opening a list resets its badge: matches through stored state hashes, lessons and tournaments
 * through a stored date.
 */
package com.gardator.modules.home.presenter

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.ActivityGender
import com.dalsatia.model.Gender
import com.dalsatia.model.Level
import com.dalsatia.model.Match
import com.dalsatia.model.MatchGender
import com.dalsatia.model.SportId
import com.dalsatia.model.UserPreference
import com.dalsatia.model.players
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.LessonFetchOptions
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.TournamentFetchOptions
import com.dalsatia.service.userLevelFor
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.extension.distinct
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.storage.IFileStorage
import com.gardator.modules.home.coordinator.HomeCoordinator
import com.gardator.modules.home.event.HomeEvent
import com.gardator.modules.home.model.HomeActivitiesFilter
import com.gardator.modules.home.model.HomeMatchesFilter
import com.gardator.modules.home.view.HomePlayState
import com.gardator.modules.home.view.IHomePlayView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.findOptimisticLocation
import com.gardator.mozart.managers.location.model.Location
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import java.util.Date

class HomePlayPresenter (
    internal val appEventManager: IAppEventManager,
    private val locationManager: ILocationManager,
    private val navigationManager: INavigationManager,
    private val activityService: IActivityService,
    private val configurationService: IConfigurationService,
    private val favoriteService: IFavoriteService,
    private val levelService: ILevelService,
    internal val matchService: IMatchService,
    internal val userService: IUserService,
    private val intentProvider: HomeCoordinator.IntentProvider,
    internal val storage: IKeyValueStorage,
    private val fileStorage: IFileStorage
): Presenter<IHomePlayView>() {

    // Filter
    private var matchesFilter: HomeMatchesFilter? = null
    private var activitiesFilter: HomeActivitiesFilter? = null
    /**
     * Any assignment, even with the same value, reloads matches, lessons and tournaments for
     * whichever filters exist. Filters with their own address or tenant ignore the coordinate, yet
     * they are still reloaded.
     */
    private var userCoordinate: Coordinate? = null
        set(newValue) {
            field = newValue
            matchesFilter?.let { loadMatches(it) }
            activitiesFilter?.let{
                loadLessons(it)
                loadTournaments(it)
            }
        }

    // Matches
    internal var loadedMatches: LoadedData<MatchFetchOptions>? = null
    /**
     * Number of valid matches whose state hash is not among the stored badge hashes; it stays null
     * until the first fetch succeeds.
     */
    internal var matchesNew: Int? = null
    /**
     * Kept so resetMatchesBadge can record the hashes of exactly what the user was shown.
     */
    internal var validMatches: List<Match> = listOf()

    // Lessons
    private var loadedLessons: LoadedData<LessonFetchOptions>? = null
    /**
     * Counts stay null until their request returns, and HomePlayState receives them as null until
     * then.
     */
    private var lessonsCount: Int? = null
    private var lessonsNew: Int? = null

    // Tournaments
    private var loadedTournaments: LoadedData<TournamentFetchOptions>? = null
    private var tournamentsCount: Int? = null
    private var tournamentsNew: Int? = null

    /**
     * Uses the default sport, so the level never follows the sport chosen in a filter.
     */
    internal fun getLevel(): Level? = levelService.userLevelFor(defaultSportId,true)
    internal fun getGender(): Gender? = userService.user.value?.gender
    /**
     * Falls back to PADEL when the configuration has no default sport.
     */
    private val defaultSportId: SportId
        get() = configurationService.defaultSport?.id ?: SportId.PADEL


    // Initialization
    // -------------------------------------------------------------------------------------------

    override fun viewCreated() {
        super.viewCreated()
        // Both defaults use radius 30000 and the default sport; loadFilters replaces them when
        // saved filters can be read.
        matchesFilter = HomeMatchesFilter(defaultSportId, radius = 30000)
        activitiesFilter = HomeActivitiesFilter(sportId = defaultSportId, radius = 30000)
    }

    override fun viewPresented() {
        super.viewPresented()
        // Filters are read before the location request, so the coordinate setter reloads with the
        // saved filters rather than the defaults.
        loadFilters()
        loadLocation()
        // Shows whatever counts are already held, possibly all null, before any request returns.
        updateView()
    }


    // Open Flow Actions
    // -------------------------------------------------------------------------------------------

    fun openReservations() {
        // When the provider returns no intent, nothing is shown and no event is posted.
        intentProvider.openReservationsIntent()?.let {
            navigationManager.show(it)
            appEventManager.post(HomeEvent.playActionOpen("Reservations", null, null))
        }
    }

    fun openMatches() {
        matchesFilter?.let { filter ->
            intentProvider.openMatchesIntent(filter)?.let {
                navigationManager.show(it)
                // Matches report no total count, only the number of new ones.
                appEventManager.post(HomeEvent.playActionOpen("Matches", null, matchesNew))
                // Reset happens after the event, so the event still carries the new count seen by
                // the user.
                resetMatchesBadge()
            }
        }
    }

    fun openLessons() {
        activitiesFilter?.let { filter ->
            intentProvider.openLessonsIntent(filter)?.let {
                navigationManager.show(it)
                appEventManager.post(HomeEvent.playActionOpen("Classes", lessonsCount, lessonsNew))
                resetLessonsBadge()
            }
        }
    }

    fun openTournaments() {
        activitiesFilter?.let { filter ->
            intentProvider.openTournamentsIntent(filter)?.let {
                navigationManager.show(it)
                appEventManager.post(HomeEvent.playActionOpen("Tournaments", tournamentsCount, tournamentsNew))
                resetTournamentsBadge()
            }
        }
    }


    // Filters Methods
    // -------------------------------------------------------------------------------------------
    
    private fun loadFilters() {
        // A missing file or an unparsable object keeps the default filter and starts no load here;
        // the location arrival loads it later.
        fileStorage.readData(matchFiltersFileName)?.let {
            JSONTransformer(HomeMatchesFilter::class.java).transformObject(it)?.let { filter ->
                matchesFilter = filter
                loadMatches(filter)
            }
        }
        
        fileStorage.readData(activityFilterFileName)?.let {
            JSONTransformer(HomeActivitiesFilter::class.java).transformObject(it)?.let { filter ->
                activitiesFilter = filter
                // Saved filters with a past date don't trigger a load
                if (filter.date?.let { !it.isInFuture() } != true) {
                    // A null date also loads, because null != true. The coordinate setter later
                    // reloads activities whatever the date is.
                    loadTournaments(filter)
                    loadLessons(filter)
                }
            }
        }
    }
    
    private fun loadLocation() {
        // Never prompts for permission. On error it fulfills with the manager's default
        // coordinate, so userCoordinate is always set and the reload always runs.
        locationManager.findOptimisticLocation(LocationPermissionRequest.never, timeout = 3.0)
            .fulfillOnError(Location(Date(), null, locationManager.defaultCoordinate))
            .onFulfilled{ userCoordinate = it.coordinate }
    }

    
    // Matches Methods
    // -------------------------------------------------------------------------------------------
    
    private fun loadMatches(filter: HomeMatchesFilter) {
        // always runs the body even if the preference refresh fails, in which case the time-frame
        // fallback below is just null.
        loadUserPreference().always {
            var options = MatchFetchOptions.public().with(filter.sportId)
                .with(filter.timePreferences ?: userService.userPreferences.value?.timeFrames?.getNonEmpty()).disablingPriceCalculation()

            // A tenant takes precedence over any location. The location is the filter's address
            // coordinate, else the user's, which may still be null.
            options = if (filter.tenant != null) {
                options.with(filter.tenant?.id)
            } else {
                options.with(filter.address?.coordinate ?: userCoordinate, filter.radius)
            }

            // Both null and true apply the gender, level and final flag. Only an explicit false
            // skips them, unlike tournaments, where only true applies the level and gender.
            if (filter.userFiltered != false) {
                options = options.with(MatchGender.compatibleWith(getGender())).with(getLevel()?.levelValue).with(true)
            }

            // A failed fetch clears loadedMatches, so the next call always retries.
            if (loadedMatches == null || loadedMatches!!.shouldReload(options)) {
                loadedMatches = LoadedData(options = options, loading = true)

                matchService.fetchPromotedMatches(options, null).onFulfilled{ matches ->
                    loadedMatches?.loading = false

                    // Only matches with at least one player other than the current user
                    val userId = userService.userId.value
                    // A match with no players at all is also dropped, since its filtered list is
                    // empty.
                    validMatches = matches.fold(mutableListOf<Match>()) { list, it ->
                        val players = it.players.filter { it.userId != userId }
                        if (players.isNotEmpty()) list.add(it)
                        list
                    }

                    val knownContent = storage.getMatchesBadgeHashes()
                    // For example, 5 valid matches of which 3 hashes are already stored gives
                    // matchesNew = 2.
                    matchesNew = validMatches.filter { !knownContent.contains(it.stateHash(userId)) }.size

                    updateView()
                    appEventManager.post(HomeEvent.playActionLoaded("Matches", null, matchesNew))

                }.fail{ loadedMatches = null }
            }
        }
    }

    /**
     * Returns the cached preferences at once when present; otherwise it refreshes them from the
     * service.
     */
    private fun loadUserPreference(): Promise<UserPreference> {
        userService.userPreferences.value?.let { return Promise(it) }
        return userService.refreshUserPreferences()
    }

    private fun resetMatchesBadge() {
        matchesNew = 0
        val userId = userService.userId.value
        // Current hashes come before the older stored ones, so they are first when the list is
        // de-duplicated and passed to withoutRange(20).
        val hashes = validMatches.map{ it.stateHash(userId) } + storage.getMatchesBadgeHashes()
        storage.setMatchesBadgeHashes(hashes.distinct().withoutRange(20))
    }


    // Lessons Methods
    // -------------------------------------------------------------------------------------------
    
    private fun loadLessons(filter: HomeActivitiesFilter) {
        // Read before fetching. A null date means the badge was never reset, so the whole count is
        // treated as new.
        val date = storage.getLessonsBadgeDate()
        var options = LessonFetchOptions.public().onlyAvailable().with(filter.sportId).with(filter.date).with(filter.genders)

        // Favorites win over a tenant, and a tenant wins over a location. If favorites are
        // unavailable, null tenant ids are passed.
        options = if (filter.favorites == true) {
            options.withTenantIds(favoriteService.favorites?.map { it.id })
        } else if (filter.tenant != null) {
            options.with(filter.tenant?.id)
        } else {
            options.with(filter.address?.coordinate ?: userCoordinate, filter.radius)
        }
        
        if (loadedLessons == null || loadedLessons!!.shouldReload(options)) {
            loadedLessons = LoadedData(options = options, loading = true)
            
            activityService.countLessons(options).onFulfilled{ count ->
                loadedLessons?.loading = false
                
                lessonsCount = count
                // With a stored date, lessonsNew comes instead from the second request below.
                if (date == null) lessonsNew = count
                
                updateView()
                appEventManager.post(HomeEvent.playActionLoaded("Classes", lessonsCount, lessonsNew))
                
            }.fail{ loadedLessons = null }
            
            if (date != null) {
                // Runs alongside the total count and has no fail handler, so on failure lessonsNew
                // keeps its previous value. An event is posted for each reply, so up to two per
                // load.
                activityService.countLessons(options.createdAfter(date)).onFulfilled{ count ->
                    lessonsNew = count
                    updateView()
                    appEventManager.post(HomeEvent.playActionLoaded("Classes", lessonsCount, lessonsNew))
                }
            }
        }
    }

    private fun resetLessonsBadge() {
        lessonsNew = 0
        // The next count of new lessons only includes lessons created after this moment.
        storage.setLessonsBadgeDate(Date())
    }


    // Tournaments Methods
    // -------------------------------------------------------------------------------------------

    private fun loadTournaments(filter: HomeActivitiesFilter) {
        val date = storage.getTournamentsBadgeDate()
        // Level is applied only when userFiltered is explicitly true. Explicit filter genders
        // override the user-compatible ones.
        var options = TournamentFetchOptions.public().onlyAvailable().with(filter.sportId).with(filter.date)
            .with(if (filter.userFiltered == true) getLevel()?.levelValue else null)
            .with(filter.genders ?: if (filter.userFiltered == true) ActivityGender.compatibleWith(getGender()) else null)
            .withRegistrationTypes(filter.tournamentRegistrationTypes)

        options = if (filter.favorites == true) {
            options.withTenantIds(favoriteService.favorites?.map { it.id })
        } else if (filter.tenant != null) {
            options.with(filter.tenant?.id)
        } else {
            options.with(filter.address?.coordinate ?: userCoordinate, filter.radius)
        }

        // Same reload rule as lessons: a failure clears the state and a later call retries.
        if (loadedTournaments == null || loadedTournaments!!.shouldReload(options)) {
            loadedTournaments = LoadedData(options = options, loading = true)

            activityService.countTournaments(options).onFulfilled{ count ->
                loadedTournaments?.loading = false

                tournamentsCount = count
                if (date == null) tournamentsNew = count

                updateView()
                appEventManager.post(HomeEvent.playActionLoaded("Tournaments", tournamentsCount, tournamentsNew))

            }.fail{ loadedTournaments = null }

            if (date != null) {
                // A separate count of tournaments created after the stored date becomes the
                // new-tournament badge.
                activityService.countTournaments(options.createdAfter(date)).onFulfilled{ count ->
                    tournamentsNew = count
                    updateView()
                    appEventManager.post(HomeEvent.playActionLoaded("Tournaments", tournamentsCount, tournamentsNew))
                }
            }
        }
    }

    private fun resetTournamentsBadge() {
        tournamentsNew = 0
        // The next count of new tournaments only includes tournaments created after this moment.
        storage.setTournamentsBadgeDate(Date())
    }


    // View Communication
    // -------------------------------------------------------------------------------------------
    
    internal fun updateView() {
        // Does nothing while no view is attached. Each call sends a full snapshot of the five
        // counters, so the order of replies doesn't matter.
        view?.setState(HomePlayState(
            matchesNew,
            lessonsCount,
            lessonsNew,
            tournamentsCount,
            tournamentsNew
        ))
    }
}
