/*
 * Drives the home Play section: performAction turns view actions into results passed to a
 * callback, and reduce folds each result into a copy of HomePlayViewState. Loading asks for a
 * location without prompting and then requests badge counts; separately, when no top-matches
 * experiment is active, it fetches the friends-matches count and, if that count is positive, their
 * avatars. Badge numbers become short texts through toBadgeText. Opening a section first emits an
 * open event carrying the current badge text, then a navigation result whose reduction clears that
 * badge. Decisions read the latest state through currentState.
 */
package com.gardator.modules.home.presenter

import com.gardator.modules.home.communicator.IHomeBadgeCounter
import com.gardator.modules.home.domain.IFriendsMatchesHandling
import com.gardator.modules.home.model.HomeFriendsMatchesPlayers
import com.gardator.modules.home.remoteConfig.IHomeRemoteConfigurationProvider
import com.gardator.modules.home.view.FriendsMatchesState
import com.gardator.modules.home.view.HomePlayViewAction
import com.gardator.modules.home.view.HomePlayViewState
import com.gardator.modules.home.view.HomeTopMatchesForYouMode
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.findOptimisticLocation
import com.gardator.mozart.managers.location.model.Location
import java.util.Date

class HomePlayMviPresenter(
    private val locationManager: ILocationManager,
    private val badgeCounter: IHomeBadgeCounter,
    private val friendsMatchesHandling: IFriendsMatchesHandling,
    remoteConfig: IHomeRemoteConfigurationProvider,
) : MVIPresenter<HomePlayViewState, HomePlayViewAction, HomePlayActionResult>(
    initialState = HomePlayViewState.initialState(remoteConfig),
) {
    /**
     * The state on screen; the presenter starts with one, so it is never null.
     */
    private val currentState: HomePlayViewState
        get() = viewState.value!!

    /**
     * Dispatches each action to its handler. Results may be emitted right away or later from
     * completion callbacks, so one action can produce several results over time.
     */
    override fun performAction(
        action: HomePlayViewAction,
        results: (HomePlayActionResult) -> Unit,
    ) {
        when (action) {
            is HomePlayViewAction.loadData -> {
                // The loading state is shown only on the very first load, and only when the
                // friends section is in use; later reloads keep the loaded friends state on screen
                // until the new result replaces it.
                if (hasNoTopMatchesForYou() &&
                    currentState.friendsMatchesState == FriendsMatchesState.firstLoad
                ) {
                    results(HomePlayActionResult.loadingFriendsMatches)
                }
                loadData(results)
            }

            is HomePlayViewAction.bookingsClicked -> openBookings(results)
            is HomePlayViewAction.matchesClicked -> openMatches(results)
            is HomePlayViewAction.academyClicked -> openClasses(results)
            is HomePlayViewAction.competitionsClicked -> openCompetitions(results)
            is HomePlayViewAction.friendsMatchesClicked -> openFriendsMatches(
                action.count,
                results,
            )
        }
    }

    /**
     * Badge results store formatted text, e.g. newMatches(120) gives matchesNew "+99" and
     * newMatches(0) gives null. Navigation results go to reduceNavigation; any other result, such
     * as playActionOpen or viewFriendsMatches, leaves the state unchanged.
     */
    override fun reduce(
        currentViewState: HomePlayViewState,
        result: HomePlayActionResult,
    ): HomePlayViewState =
        when (result) {
            is HomePlayActionResult.loadingFriendsMatches ->
                currentViewState.copy(friendsMatchesState = FriendsMatchesState.loading)

            is HomePlayActionResult.loadedFriendsMatches ->
                currentViewState.copy(friendsMatchesState = result.state)

            is HomePlayActionNavigationResult -> reduceNavigation(currentViewState, result)
            is HomePlayActionResult.newMatches ->
                currentViewState.copy(
                    matchesNew = result.count.toBadgeText(),
                )

            is HomePlayActionResult.newLessons ->
                currentViewState.copy(
                    lessonsNew = result.count.toBadgeText(),
                )

            is HomePlayActionResult.newCompetitions ->
                currentViewState.copy(
                    competitionsNew = result.count.toBadgeText(),
                )

            else -> currentViewState
        }

    /**
     * Starts two chains that do not wait on each other: the location-dependent badge counts and,
     * if the friends section is in use, the friends-matches count. If no location or coordinate is
     * found, the badge chain never starts, but the friends chain still runs.
     */
    private fun loadData(results: (HomePlayActionResult) -> Unit) {
        requestLocation { location -> onLocationReady(results, location) }
        if (hasNoTopMatchesForYou()) {
            loadFriendsMatchesCount(results)
        }
    }

    private fun onLocationReady(
        results: (HomePlayActionResult) -> Unit,
        location: Location,
    ) {
        // The matches badge does not use the coordinate, yet it is requested only once a location
        // is available.
        loadBadgeCounts(results)
        if (isCompetitionsBadgeEnabled) {
            badgeCounter
                .loadPlayBadgeCount(
                    userCoordinates = location.coordinate,
                ).onFulfilled { onCompetitionsBadgeCount(results, it.asCount()) }
        }
        if (isLessonsBadgeEnabled) {
            badgeCounter
                .loadMatchesBadgeCount(
                    userCoordinates = location.coordinate,
                ).onFulfilled { onLessonsBadgeCount(results, it.asCount()) }
        }
    }

    private fun loadBadgeCounts(results: (HomePlayActionResult) -> Unit) {
        loadMatchesBadgeCount(results)
    }

    /**
     * The loadTenantsBadgeCount answer becomes the matches badge; an answer that is not a number
     * becomes 0, which formats to no badge text.
     */
    private fun loadMatchesBadgeCount(results: (HomePlayActionResult) -> Unit) {
        badgeCounter
            .loadTenantsBadgeCount()
            .onFulfilled { onMatchesBadgeCount(results, it.asCount()) }
    }

    private fun onCompetitionsBadgeCount(
        results: (HomePlayActionResult) -> Unit,
        newCompetitions: Int,
    ) {
        results.emitNewCompetitions(newCompetitions)
    }

    private fun onLessonsBadgeCount(
        results: (HomePlayActionResult) -> Unit,
        newLessons: Int,
    ) {
        results.emitNewLessons(newLessons)
    }

    private fun onMatchesBadgeCount(
        results: (HomePlayActionResult) -> Unit,
        newMatches: Int,
    ) {
        results.emitNewMatches(newMatches)
    }

    /**
     * Reservations have no badge, so null goes with the open event, and the navigation reduction
     * leaves the state as it is.
     */
    private fun openBookings(results: (HomePlayActionResult) -> Unit) {
        results(HomePlayActionResult.playActionOpen("Reservations", null))
        results(HomePlayActionResult.openReservations)
    }

    /**
     * The badge text is read before the openCompetitions result is emitted, so the open event
     * reports the number the user saw rather than the cleared value.
     */
    private fun openCompetitions(results: (HomePlayActionResult) -> Unit) {
        results(
            HomePlayActionResult.playActionOpen(
                "Competitions",
                currentState.competitionsNew,
            ),
        )
        results(HomePlayActionResult.openCompetitions(null))
        refreshCompetitionsBadge()
    }

    private fun openMatches(results: (HomePlayActionResult) -> Unit) {
        results(HomePlayActionResult.playActionOpen("Matches", currentState.matchesNew))
        results(HomePlayActionResult.openMatches)
    }

    private fun openClasses(results: (HomePlayActionResult) -> Unit) {
        results(HomePlayActionResult.playActionOpen("Classes", currentState.lessonsNew))
        results(HomePlayActionResult.openLessons(null))
        refreshLessonsBadge()
    }

    /**
     * The count comes from the click action itself, not from the state; navigation to friends
     * matches leaves the state unchanged.
     */
    private fun openFriendsMatches(
        matchesCount: Int,
        results: (HomePlayActionResult) -> Unit,
    ) {
        results(HomePlayActionResult.friendsMatchesOpen(matchesCount))
        results(HomePlayActionResult.openFriendsMatches)
    }

    private fun ((HomePlayActionResult) -> Unit).emitNewMatches(newMatches: Int) {
        this(HomePlayActionResult.newMatches(newMatches))
    }

    private fun ((HomePlayActionResult) -> Unit).emitNewLessons(newLessons: Int) {
        this(HomePlayActionResult.newLessons(newLessons))
    }

    private fun ((HomePlayActionResult) -> Unit).emitNewCompetitions(newCompetitions: Int) {
        this(HomePlayActionResult.newCompetitions(newCompetitions))
    }

    /**
     * Opening a section clears its badge text to null; reservations and friends matches have no
     * badge field, so the state stays the same. The argument carried by openLessons and
     * openCompetitions is ignored here.
     */
    private fun reduceNavigation(
        currentViewState: HomePlayViewState,
        navigation: HomePlayActionNavigationResult,
    ): HomePlayViewState =
        when (navigation) {
            is HomePlayActionResult.openReservations -> currentViewState
            is HomePlayActionResult.openMatches ->
                currentViewState.copy(
                    matchesNew = null,
                )

            is HomePlayActionResult.openLessons ->
                currentViewState.copy(
                    lessonsNew = null,
                )

            is HomePlayActionResult.openCompetitions ->
                currentViewState.copy(
                    competitionsNew = null,
                )

            is HomePlayActionResult.openFriendsMatches -> currentViewState
        }

    private fun loadFriendsMatchesCount(results: (HomePlayActionResult) -> Unit) {
        friendsMatchesHandling.loadMatchesCount { onFriendsMatchesCount(results, it) }
    }

    /**
     * Emits the total first, then completes the friends state. A total of 5 triggers an avatar
     * fetch that ends as loaded(count 5, avatars). A total of 0, or a negative one, ends as loaded
     * with only the count and makes no second request.
     */
    private fun onFriendsMatchesCount(
        results: (HomePlayActionResult) -> Unit,
        total: Int,
    ) {
        results(HomePlayActionResult.viewFriendsMatches(total))

        if (total > 0) {
            loadFriendsMatches(total, results)
        } else {
            results(
                HomePlayActionResult.loadedFriendsMatches(
                    FriendsMatchesState.loaded(
                        count = total,
                    ),
                ),
            )
        }
    }

    private fun loadFriendsMatches(
        total: Int,
        results: (HomePlayActionResult) -> Unit,
    ) {
        // The total from the count call is passed along, so the loaded state shows that total
        // together with whatever avatars this call returns.
        friendsMatchesHandling.loadFriendsMatches(3) {
            onFriendsMatchesLoaded(results, total, it)
        }
    }

    private fun onFriendsMatchesLoaded(
        results: (HomePlayActionResult) -> Unit,
        total: Int,
        matches: List<HomeFriendsMatchesPlayers>,
    ) {
        results(
            HomePlayActionResult.loadedFriendsMatches(
                FriendsMatchesState.loaded(
                    count = total,
                    avatars = matches,
                ),
            ),
        )
    }

    private fun refreshLessonsBadge() {
        if (isLessonsBadgeEnabled) badgeCounter.refreshBadges()
    }

    private fun refreshCompetitionsBadge() {
        if (isCompetitionsBadgeEnabled) badgeCounter.clearBadges()
    }

    // Falls back to the manager's coordinate when no location is available; without any
    // coordinate the block does not run.
    private fun requestLocation(block: (Location) -> Unit) =
        locationManager
            .findOptimisticLocation(
                LocationPermissionRequest.never,
                timeout = 3.0,
            )
            .recover {
                // The fallback location is stamped with the current time and has unknown accuracy;
                // onLocationReady only uses its coordinate.
                locationManager.getCoordinate()?.let { coordinate ->
                    Location(
                        timestamp = Date(),
                        accuracy = null,
                        coordinate = coordinate,
                    )
                }
            }.onFulfilled(block)

    private val isCompetitionsBadgeEnabled: Boolean get() = false
    private val isLessonsBadgeEnabled: Boolean get() = false
    /**
     * Gates the friends-matches section: it is loaded only while the experiment mode is none.
     */
    private fun hasNoTopMatchesForYou(): Boolean =
        currentState.homeExperimentMode == HomeTopMatchesForYouMode.none
}

/**
 * Public entry to the badge formatter, so code outside this presenter can format counts the same
 * way.
 */
fun Int.toBadgeText(): String? = formatBadgeCount()

/**
 * The badge counters answer untyped promises; a value that is not a number counts as zero.
 */
private fun Any?.asCount(): Int = (this as? Number)?.toInt() ?: 0

/**
 * Caps the badge text: 150 gives "+99", 99 gives "99", 1 gives "1", and 0 or any negative count
 * gives null.
 */
private fun Int.formatBadgeCount(): String? =
    when {
        this > 99 -> "+99"
        this in 1..99 -> toString()
        else -> null
    }
