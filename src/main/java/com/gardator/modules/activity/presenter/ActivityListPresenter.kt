/*
 * Drives a two-mode list of sports activities: the user's own activities and public search
 * results. Pages are loaded through the interactor's paginators, and tournaments, leagues and
 * player activities are turned into display items grouped by day. setMode is the central entry
 * point: it syncs the view, trims the paginator of the mode being left and reloads the current
 * one, while loadMore appends pages. Every asynchronous load takes a number from the shared
 * loadSequence counter, and its callbacks touch the view only if no newer load has started since.
 * Item clicks post an analytics event titled after the mode and then navigate through the
 * coordinator.
 */
package com.gardator.modules.activity.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.activity.ActivityStatus
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueEnrollmentStatus
import com.dalsatia.model.league.LeaguePlayer
import com.dalsatia.model.league.LeagueStatus
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.playerActivity.PlayerActivityPlayer
import com.dalsatia.model.playerActivity.PlayerActivityStatus
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentPlayer
import com.dalsatia.model.tournament.TournamentRegistrationStatus
import com.dalsatia.model.tournament.expired
import com.dalsatia.model.tournament.registeredPlayers
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IUserService
import com.gardator.R
import com.gardator.common_utils.extension.anemone.containsPlayer
import com.gardator.common_utils.extension.anemone.describeLocationWithDistance
import com.gardator.common_utils.extension.anemone.enrollmentLabel
import com.gardator.common_utils.extension.anemone.formatDateHeader
import com.gardator.common_utils.extension.anemone.formatPlayerCount
import com.gardator.common_utils.extension.anemone.genderIconRes
import com.gardator.common_utils.extension.anemone.genderIconResource
import com.gardator.common_utils.extension.anemone.genderLabel
import com.gardator.common_utils.extension.anemone.iconResource
import com.gardator.common_utils.extension.anemone.isFull
import com.gardator.common_utils.extension.anemone.isPlayerRegistered
import com.gardator.common_utils.extension.anemone.isSingleEnrollment
import com.gardator.common_utils.extension.anemone.isUserRegistered
import com.gardator.common_utils.extension.anemone.localizedAmount
import com.gardator.common_utils.extension.anemone.multiplePrice
import com.gardator.common_utils.extension.anemone.registeredPlayers
import com.gardator.common_utils.extension.anemone.singlePrice
import com.gardator.common_utils.extension.anemone.smallIconRes
import com.gardator.common_utils.extension.anemone.sportDescription
import com.gardator.common_utils.extension.anemone.sportIconResource
import com.gardator.common_utils.extension.anemone.toGenderLabel
import com.gardator.common_utils.extension.anemone.unassignedTeams
import com.gardator.common_utils.extension.anemone.weeksDuration
import com.gardator.common_utils.model.ActivityListMode
import com.gardator.common_utils.model.ItemGroup
import com.gardator.common_utils.model.groupByTitle
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.distinct
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.swap
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.pagination.PaginatorAggregator
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.activity.coordinator.IActivityCoordinator
import com.gardator.modules.activity.interactor.ActivityListInteractor
import com.gardator.modules.activity.interactor.ActivityListInteractorItem
import com.gardator.modules.activity.model.ActivityListItem
import com.gardator.modules.activity.model.ActivityListItemType
import com.gardator.modules.activity.model.ActivityListLeagueInfo
import com.gardator.modules.activity.model.ActivityListPlayerItem
import com.gardator.modules.activity.model.ActivityListRestrictionItem
import com.gardator.modules.activity.model.ActivityListStatus
import com.gardator.modules.activity.model.ActivityListStatusItem
import com.gardator.modules.activity.view.IActivityListView
import com.gardator.modules.player_activity.event.PlayerActivityEvent
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.findOptimisticLocation
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatFullDayAndMonth
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context

/**
 * mode is replaced only inside setMode. Most other methods read it to pick the paginator, the
 * analytics title and whether search-only behaviour applies. createPlayerActivityEnabled is passed
 * to the view together with the mode to decide whether the create button is visible.
 */
class ActivityListPresenter(
    private val coordinator: IActivityCoordinator,
    private val interactor: ActivityListInteractor,
    private val appEventManager: IAppEventManager,
    private val locationManager: ILocationManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val configurationService: IConfigurationService,
    private val userService: IUserService,
    private val createPlayerActivityEnabled: Boolean,
    private val distanceFormatter: IDistanceFormatter,
    private var mode: ActivityListMode,
) : Presenter<IActivityListView>() {

    /**
     * Default cap for capPlayers: each player list that goes through capPlayers keeps at most
     * three entries.
     */
    private val maxPlayersShown = 3

    /**
     * Shared request counter. Each load increments it and remembers its own value, so a callback
     * whose value no longer matches belongs to a superseded load and returns without updating the
     * view. Example: a reload takes 1 and a loadMore then takes 2; when the reload resolves the
     * field holds 2, so its results are dropped.
     */
    private var loadSequence = 0

    override fun onResume() {
        super.onResume()

        view?.setupToolbarAndTabs()

        // Re-applies the unchanged mode, so setMode skips the trim and the mode-change event but
        // still refreshes the view state and reloads the list.
        setMode(mode)
    }

    fun setMode(mode: ActivityListMode) {
        val previousMode = this.mode
        this.mode = mode

        view?.selectMode(mode)

        // The filter button is enabled only in search mode, but its badge shows the interactor's
        // active filter count in both modes.
        view?.updateFilterState(
            enabled = mode == ActivityListMode.search,
            count = interactor.getFilters().countActiveFilters()
        )

        // Only a real switch trims the left mode's paginator back to one page and posts the change
        // event; re-setting the same mode, as onResume does, skips both. loadPaginator reloads the
        // existing pages whenever pageNumber is non-zero, so the trim keeps a later return to that
        // mode down to a single-page reload.
        if (previousMode != mode) {
            paginatorForMode(previousMode).trimPages(1)
            appEventManager.post(AppEvent.activityListModeChange(previousMode, mode))
        }

        view?.updateCreateEventVisibility(createPlayerActivityEnabled, mode)

        // Runs after the view has been told the new mode, so results arriving later are shown
        // under the right tab.
        reloadCurrentMode()
    }

    fun onCreateActivityClicked() {
        // When the coordinator yields no intent, nothing is shown and no event is posted.
        val intent = coordinator.openPlayerActivities() ?: return
        navigationManager.show(intent, NavigationAnimation.present)
        appEventManager.post(PlayerActivityEvent.CreateActivity)
    }

    fun loadMore() {
        loadNextPage(paginatorForMode(mode))
    }

    fun requestLocationAndRefresh() {
        // Only the search list depends on location, so the loading status is shown, and the reload
        // below runs, in that mode only.
        if (mode == ActivityListMode.search) {
            view?.showStatus(ActivityListStatus.loading)
        }

        locationManager.findOptimisticLocation(LocationPermissionRequest.always, timeout = 3.0)
            .always {
                if (mode == ActivityListMode.search) {
                    reloadCurrentMode()
                }
            }
    }

    fun onItemClicked(item: ActivityListItem) {
        // Picks the analytics event and the destination from the runtime type of item.data. Any
        // other type yields no intent, so nothing is posted or shown.
        val intent = when (val data = item.data) {
            is League -> {
                appEventManager.post(AppEvent.activityListLeagueOpen(data, titleForMode(mode)))
                coordinator.openLeague(data)
            }

            is Tournament -> {
                appEventManager.post(AppEvent.activityListTournamentOpen(data, titleForMode(mode)))
                coordinator.openTournament(data)
            }

            is PlayerActivity -> {
                appEventManager.post(
                    AppEvent.activityListPlayerActivityOpen(
                        data,
                        titleForMode(mode)
                    )
                )
                coordinator.openPlayerActivityDetail(data)
            }

            else -> null
        }

        if (intent != null) {
            navigationManager.show(intent)
        }
    }

    fun onFilterClicked() {
        // The filter screen receives this presenter's interactor, the same object that setMode
        // queries for the active-filter count.
        val intent = coordinator.openFilter(interactor)
        navigationManager.show(intent)
        appEventManager.post(AppEvent.activityListFilterOpen(mode, interactor))
    }

    fun onInfoClicked() {
        val intent = coordinator.openAuthentication() ?: return
        navigationManager.show(intent)
    }

    /**
     * Exhaustive over both modes: search uses the public paginator and user uses the user's own
     * paginator.
     */
    private fun paginatorForMode(mode: ActivityListMode): PaginatorAggregator<ActivityListInteractorItem> {
        return when (mode) {
            ActivityListMode.search -> interactor.getPublicPaginator()
            ActivityListMode.user -> interactor.getUserPaginator()
        }
    }

    private fun reloadCurrentMode() {
        val paginator = paginatorForMode(mode)
        loadPaginator(paginator)
    }

    /**
     * Shows whatever the paginator already holds before any request, so cached items appear at
     * once. It then either loads the first page, when pageNumber is 0 and with a loading status,
     * or reloads every page already loaded.
     */
    private fun loadPaginator(paginator: PaginatorAggregator<ActivityListInteractorItem>) {
        interactor.onPaginatorRefresh(paginator)

        // distinct drops repeated items from the aggregated pages before they are mapped.
        showResults(paginator.items.distinct())

        view?.setPaginationState(paginator.canLoadMore, paginator.isLoading)

        // The local shadows the field: the local is this load's number, while this.loadSequence
        // inside the callbacks is the latest number handed out.
        val loadSequence = ++loadSequence
        val promise = if (paginator.pageNumber == 0) {
            view?.showStatus(ActivityListStatus.loading)
            paginator.loadNextPage()
        } else {
            paginator.reloadPages()
        }

        promise.onFulfilled {
            run {
                if (this.loadSequence != loadSequence) return@onFulfilled
                showResults(paginator.items.distinct())
                view?.setPaginationState(paginator.canLoadMore, paginator.isLoading)
            }
        }.fail2 { error ->
            if (this.loadSequence != loadSequence) return@fail2
            // A denied error replaces the list with a login prompt. Any other error is reported
            // and the cached items are shown again, which also replaces the loading status set for
            // a first page.
            if (error is AnemoneException.denied) {
                view?.showStatus(ActivityListStatus.requiresLogin)
            } else {
                messageBarManager.reportError(error)
                showResults(paginator.items.distinct())
            }
        }
    }

    /**
     * Returns without mapping when no view is attached. Each interactor item is mapped to an
     * ActivityListItem, and the results are then grouped by day.
     */
    private fun showResults(items: List<ActivityListInteractorItem>) {
        val v = view ?: return

        val mappedItems = groupItems(items.map(::mapInteractorItem))
        // Tells the view to deactivate the filter only for search results built around the
        // interactor's default location.
        val deactivateFilter = interactor.isDefaultLocation() && mode == ActivityListMode.search

        v.showStatus(ActivityListStatus.results(mappedItems, deactivateFilter))
    }

    /**
     * Appends one page for loadMore. The guard returns when there is nothing more to load or a
     * request is already running, so repeated scroll triggers start at most one request.
     */
    private fun loadNextPage(paginator: PaginatorAggregator<ActivityListInteractorItem>) {
        interactor.onPaginatorRefresh(paginator)

        if (!paginator.canLoadMore || paginator.isLoading) return

        // Marks the state as loading directly, because paginator.isLoading was just checked and
        // found false.
        view?.setPaginationState(paginator.canLoadMore, true)

        val loadSequence = ++loadSequence
        paginator.loadNextPage().onFulfilled {
            run {
                if (this.loadSequence != loadSequence) return@onFulfilled
                showResults(paginator.items.distinct())
                view?.setPaginationState(paginator.canLoadMore, false)
            }
        }.fail2 { error ->
            if (this.loadSequence != loadSequence) return@fail2
            // On failure the items already on screen stay. The spinner stops, followed by either a
            // login prompt or an error report; results are not re-rendered here.
            view?.setPaginationState(paginator.canLoadMore, false)
            if (error is AnemoneException.denied) {
                view?.showStatus(ActivityListStatus.requiresLogin)
            } else {
                messageBarManager.reportError(error)
            }
        }
    }

    /**
     * Section titles are the start date formatted as full day and month, capitalized.
     * groupByTitle's result is cast to the item type, and that unchecked cast is suppressed here.
     */
    private fun groupItems(items: List<ActivityListItem>) =
        @Suppress("UNCHECKED_CAST")
        (items.groupByTitle { it.date.formatFullDayAndMonth().capitalized() } as List<ItemGroup<ActivityListItem>>)

    private fun mapInteractorItem(item: ActivityListInteractorItem): ActivityListItem {
        return when (item) {
            is ActivityListInteractorItem.tournament -> mapTournament(item.tournament)
            is ActivityListInteractorItem.league -> mapLeague(item.league)
            is ActivityListInteractorItem.playerActivity -> mapPlayerActivity(item.playerActivity)
        }
    }

    /**
     * Generic helper shared by the three player-list mappers: selector picks the player list from
     * the model and transform maps each entry.
     */
    private fun <T, P, R> mapPlayers(
        model: T,
        selector: (T) -> List<P>,
        transform: (P) -> R
    ): List<R> =
        selector(model).map(transform)

    // TOURNAMENT

    private fun mapTournament(tournament: Tournament): ActivityListItem {
        // All date text for the tournament is formatted in the time zone of the tenant's address,
        // not the device's.
        val timeZone = tournament.tenant.address.timeZone
        val players = mapTournamentPlayers(tournament)

        val registeredPlayers = tournament.registeredPlayers

        // Generate registered players background text
        val numRegisteredPlayers =
            registeredPlayers.filter { it.userId != userService.observeUserSession().value }.size
        // The count leaves out the session user's own entry, and the slash part appears only when
        // maxPlayers is set. Example: 5 registered including the user, with maxPlayers 8, gives
        // "4/8", which is then wrapped by the triple_user_joined string. With no limit and without
        // the user, the same 5 registrations give just "5".
        val totalSlots = tournament.registrationInfo.maxPlayers?.let { "/${it}" }.orEmpty()

        var registeredPlayersString = "$numRegisteredPlayers$totalSlots"
        // Requires a logged-in session, so a null user id never counts as a match.
        val isUserJoining = userService.observeUserSession().value != null &&
            registeredPlayers.any { it.userId == userService.observeUserSession().value }

        registeredPlayersString = if (!isUserJoining) {
            registeredPlayersString
        } else {
            Context.getFormattedString(R.string.triple_user_joined, registeredPlayersString)
        }

        // Generate restrictions item
        val levelMin = tournament.registrationInfo.minLevel
        val levelMax = tournament.registrationInfo.maxLevel
        // The level range is shown only when both minimum and maximum are set; otherwise only
        // gender is shown. In either branch, a null gender falls back to the "both" string and the
        // img_lines icon.
        val hasLevelFilter = levelMin != null && levelMax != null
        val restrictionItem = if (hasLevelFilter) {
            val restrictionsTitle = "$levelMin-$levelMax"
            val label = tournament.registrationInfo.gender?.toGenderLabel() ?: Context.getString2(
                R.string.both
            )
            val icon = tournament.registrationInfo.gender?.genderIconRes
                ?: R.drawable.img_lines

            ActivityListRestrictionItem.levelAndGender(restrictionsTitle, label, icon)
        } else {
            val label = tournament.registrationInfo.gender?.toGenderLabel() ?: Context.getString2(
                R.string.both
            )
            val icon = tournament.registrationInfo.gender?.genderIconRes
                ?: R.drawable.img_lines

            ActivityListRestrictionItem.gender(label, icon)
        }

        val startDate = tournament.startDate
        // Weekday and day-month are uppercased and then joined with the time of day by " · ".
        val date = startDate.formatDate("E · dd MMM", timeZone).uppercase()
        val hour = startDate.formatTimeOfDay(timeZone)
        val title = "$date · $hour"

        val location = tournament.tenant.address.coordinate
        // distance is null when the tenant has no coordinate. mapNotNullCatching then drops it,
        // leaving only the tenant name with no separator.
        val distance = location?.formatDistanceTo(interactor.getLastLocation(), false, distanceFormatter)

        val locationText = listOf(
            distance,
            tournament.tenant.name
        ).mapNotNullCatching { it }.joinWithSeparator(" · ")

        val statusItem = tournamentStatusItem(tournament)

        // Uses the first non-null of the two info bullets and the welcome pack, or null if all
        // three are missing.
        val extraInfo = listOf(
            tournament.infoBullet1,
            tournament.infoBullet2,
            tournament.welcomePack,
        ).mapNotNullCatching { it }.firstOrNull()

        return ActivityListItem(
            type = ActivityListItemType.Tournament,
            data = tournament,
            date = tournament.startDate,
            activityIcon = tournament.iconResource(),
            activityName = 2131951820,
            // Fall back to Padel when the sport has no description
            sportName = configurationService.sportDescription(tournament.sportId) ?: Context.getString2(
                R.string.sport_padel
            ),
            dateString = title,
            title = tournament.name,
            location = locationText,
            infoBullet = extraInfo,
            restrictions = restrictionItem,
            players = players,
            playersSummary = registeredPlayersString,
            status = statusItem
        )
    }

    /**
     * For a pending tournament the order of checks matters. A reached player limit shows full
     * before closed registration is checked, so a registered user on a full, closed tournament
     * sees full rather than confirmed. Example: maxPlayers 8 with 8 registered gives full. With 7
     * registered and registration closed, the result is confirmed or closed depending on the
     * user's registration. Otherwise the result is pending with single and multiple prices.
     */
    private fun tournamentStatusItem(tournament: Tournament): ActivityListStatusItem {
        val status = tournament.status
        return when (status) {
            ActivityStatus.pending -> {
                val maxPlayers = tournament.registrationInfo.maxPlayers

                if (maxPlayers != null && tournament.registeredPlayers.size >= maxPlayers) {
                    ActivityListStatusItem.full
                } else if (tournament.registrationInfo.status == TournamentRegistrationStatus.closed) {
                    val currentUserId = userService.observeUserSession().value
                    val isUserRegistered = tournament.isUserRegistered(currentUserId)

                    if (isUserRegistered) {
                        ActivityListStatusItem.confirmed
                    } else {
                        ActivityListStatusItem.closed
                    }
                } else {
                    val singlePrice = tournament.singlePrice()
                    val multiplePrice = tournament.multiplePrice()
                    ActivityListStatusItem.pending(singlePrice, multiplePrice)
                }
            }

            ActivityStatus.inProgress -> ActivityListStatusItem.playing
            // A canceled tournament that has expired shows expired instead of canceled.
            ActivityStatus.canceled -> {
                if (tournament.expired()) {
                    ActivityListStatusItem.expired
                } else {
                    ActivityListStatusItem.canceled
                }
            }

            ActivityStatus.played -> ActivityListStatusItem.played
        }
    }

    private fun mapTournamentPlayer(player: TournamentPlayer): ActivityListPlayerItem {
        // Prefers the full name and picture of a user the interactor has already loaded with the
        // same id. Otherwise it falls back to the player's own name, empty when null, and picture.
        val user = interactor.getLoadedUserIds().firstOrNull { it.id == player.userId }
        val currentUserId = userService.observeUserSession().value
        // Highlighting requires a session: with no user id, no player is highlighted, not even one
        // whose userId is also null.
        val isCurrentUser = currentUserId != null && currentUserId == player.userId

        return ActivityListPlayerItem.player(
            id = player.userId?.description,
            name = user?.fullName ?: player.name.orEmpty(),
            photo = user?.picture ?: player.picture,
            isHighlighted = isCurrentUser
        )
    }

    /**
     * The highlighted current user is moved into the visible slots before the list is capped.
     */
    private fun mapTournamentPlayers(tournament: Tournament): List<ActivityListPlayerItem> {
        return capPlayers(
            mapPlayers(
                tournament,
                Tournament::registeredPlayers,
                ::mapTournamentPlayer
            ).toMutableList()
        )
    }

    // PLAYER ACTIVITY

    private fun mapPlayerActivity(activity: PlayerActivity): ActivityListItem {
        val location = activity.describeLocationWithDistance(interactor.getLastLocation(), distanceFormatter)
        val players = mapPlayerActivityPlayers(activity)
        val status = playerActivityStatusItem(activity)

        // The player summary text depends on whether the session user is among the activity's
        // players.
        val isUserJoined = activity.containsPlayer(userService.observeUserSession().value)
        val playersSummary = activity.formatPlayerCount(isUserJoined)

        return ActivityListItem(
            type = ActivityListItemType.PlayerActivity,
            data = activity,
            date = activity.startDate,
            activityIcon = activity.sportIconResource(),
            activityName = 2131951819,
            // Fall back to Padel when the sport has no description
            sportName = configurationService.sportDescription(activity.sportId) ?: Context.getString2(
                R.string.sport_padel
            ),
            dateString = activity.formatDateHeader(),
            title = activity.name,
            location = location,
            infoBullet = null,
            restrictions = activity.toRestrictionItem(),
            players = players,
            playersSummary = playersSummary,
            status = status
        )
    }

    /**
     * Unlike tournaments, a joined user is checked before fullness, so a user in a full activity
     * sees joined. Only the first price slot is used, and a missing price yields pending with no
     * price at all.
     */
    private fun playerActivityStatusItem(playerActivity: PlayerActivity): ActivityListStatusItem {
        return when (playerActivity.status) {
            PlayerActivityStatus.pending -> {
                val currentUserId = userService.observeUserSession().value
                val isUserRegistered = playerActivity.containsPlayer(currentUserId)

                if (isUserRegistered) {
                    ActivityListStatusItem.joined
                } else {
                    val activityFull = playerActivity.isFull()
                    if (activityFull) {
                        ActivityListStatusItem.full
                    } else {
                        val playerPrice = playerActivity.registrationInfo.price
                        val priceString = playerPrice?.let {
                            it.localizedAmount()
                        }
                        ActivityListStatusItem.pending(priceString, null)
                    }
                }
            }

            PlayerActivityStatus.inProgress -> ActivityListStatusItem.playing
            PlayerActivityStatus.canceled -> ActivityListStatusItem.canceled
            PlayerActivityStatus.played -> ActivityListStatusItem.played
        }
    }

    /**
     * Same user lookup, name and picture fallbacks and highlighting rule as mapTournamentPlayer,
     * applied to activity players.
     */
    private fun mapPlayerActivityPlayer(player: PlayerActivityPlayer): ActivityListPlayerItem {
        val user = interactor.getLoadedUserIds().firstOrNull { it.id == player.userId }
        val currentUserId = userService.observeUserSession().value
        val isCurrentUser = currentUserId != null && currentUserId == player.userId

        return ActivityListPlayerItem.player(
            id = player.userId?.description,
            name = user?.fullName ?: player.name.orEmpty(),
            photo = user?.picture ?: player.picture,
            isHighlighted = isCurrentUser
        )
    }

    private fun mapPlayerActivityPlayers(playerActivity: PlayerActivity): List<ActivityListPlayerItem> {
        return capPlayers(
            mapPlayers(
                playerActivity,
                PlayerActivity::players,
                ::mapPlayerActivityPlayer
            ).toMutableList()
        )
    }

    // LEAGUE

    private fun mapLeague(league: League): ActivityListItem {
        val timeZone = league.tenant.address.timeZone
        // Finds the first unassigned team that includes the session user; with no session, no team
        // matches.
        val userTeam = league.unassignedTeams.firstOrNull {
            userService.observeUserSession().value != null &&
                it.players.map { it.userId }.contains(userService.observeUserSession().value)
        }
        val isUserJoining = userTeam != null

        // let only forwards isUserJoining as iAmEnrolled. isLevelRestricted is true only when
        // restrictiveLevel is exactly true, so null counts as false.
        val info = isUserJoining.let {
            ActivityListLeagueInfo(
                iAmEnrolled = it,
                singleEnrollment = league.isSingleEnrollment,
                isLevelRestricted = league.registrationInfo.restrictiveLevel == true
            )
        }

        // An enrolled user sees their own team's players, mapped without capPlayers. Everyone else
        // sees the league's registered players capped at maxPlayersShown.
        val players = if (userTeam != null) {
            userTeam.players.map(::mapLeaguePlayer)
        } else {
            mapLeaguePlayers(league)
        }
        val playersFooter = league.enrollmentLabel(isUserJoining)
        val hasLevelFilter = league.registrationInfo.minLevel != null && league.registrationInfo.maxLevel != null
        // Follows the same level-and-gender rules as the tournament mapper, reading the league's
        // registration info.
        val restrictionItem = if (hasLevelFilter) {
            val restrictionsTitle = "${league.registrationInfo.minLevel}-${league.registrationInfo.maxLevel}"
            val label = league.registrationInfo.gender?.toGenderLabel() ?: Context.getString2(
                R.string.both
            )
            val icon = league.registrationInfo.gender?.genderIconRes
                ?: R.drawable.img_lines

            ActivityListRestrictionItem.levelAndGender(restrictionsTitle, label, icon)
        } else {
            val label = league.registrationInfo.gender?.toGenderLabel() ?: Context.getString2(
                R.string.both
            )
            val icon = league.registrationInfo.gender?.genderIconRes
                ?: R.drawable.img_lines

            ActivityListRestrictionItem.gender(label, icon)
        }

        val startDate = league.startDate
        // Date only, without time of day, formatted in the tenant's time zone.
        val date = startDate.formatDate("E · dd MMM ", timeZone).uppercase()

        val location = league.tenant.address.coordinate
        val distance = location?.formatDistanceTo(interactor.getLastLocation(), false, distanceFormatter)

        val locationText = listOf(
            distance,
            league.tenant.name
        ).mapNotNullCatching { it }.joinWithSeparator(" · ")

        val statusItem = league.leagueStatusItem()

        return ActivityListItem(
            type = ActivityListItemType.League,
            data = league,
            date = league.startDate,
            activityIcon = league.smallIconRes,
            activityName = 2131951818,
            // Fall back to Padel when the sport has no description
            sportName = configurationService.sportDescription(league.sportId) ?: Context.getString2(
                R.string.sport_padel
            ),
            dateString = date,
            title = league.leagueName,
            location = locationText,
            infoBullet = null,
            restrictions = restrictionItem,
            duration = league.weeksDuration,
            leagueInfo = info,
            players = players,
            playersSummary = playersFooter,
            status = statusItem
        )
    }

    private fun mapLeaguePlayers(league: League): List<ActivityListPlayerItem> {
        return capPlayers(
            mapPlayers(
                league,
                League::registeredPlayers,
                ::mapLeaguePlayer
            ).toMutableList()
        )
    }

    private fun mapLeaguePlayer(player: LeaguePlayer): ActivityListPlayerItem {
        val user = interactor.getLoadedUserIds().firstOrNull { it.id == player.userId }
        val currentUserId = userService.observeUserSession().value
        val isCurrentUser = currentUserId != null && currentUserId == player.userId

        return ActivityListPlayerItem.player(
            id = player.userId?.description,
            name = user?.fullName ?: player.name.orEmpty(),
            photo = user?.picture ?: player.picture,
            isHighlighted = isCurrentUser
        )
    }

    /**
     * pending and open share one branch. Full is checked first; then closed enrollment gives
     * confirmed or closed depending on whether the user is registered. Otherwise the localized
     * enrollment price goes into the single slot for single enrollment, or into the multiple slot.
     */
    private fun League.leagueStatusItem(): ActivityListStatusItem {
        val status = status
        return when (status) {
            LeagueStatus.pending,
            LeagueStatus.open,
            -> {
                if (isFull()) {
                    ActivityListStatusItem.full
                } else if (registrationInfo.status == LeagueEnrollmentStatus.closed) {
                    val isUserEnrolled = isPlayerRegistered(userService.observeUserSession().value)
                    if (isUserEnrolled) {
                        ActivityListStatusItem.confirmed
                    } else {
                        ActivityListStatusItem.closed
                    }
                } else {
                    val price = registrationInfo.enrollmentPrice.localizedAmount()

                    if (isSingleEnrollment) {
                        ActivityListStatusItem.pending(price, null)
                    } else {
                        ActivityListStatusItem.pending(null, price)
                    }
                }
            }

            LeagueStatus.inProgress -> ActivityListStatusItem.playing
            LeagueStatus.played -> ActivityListStatusItem.played
            LeagueStatus.canceled -> ActivityListStatusItem.canceled
        }
    }

    // Moves the highlighted player into the last visible slot and keeps at most maxToDisplay players
    private fun capPlayers(
        players: MutableList<ActivityListPlayerItem>,
        maxToDisplay: Int = maxPlayersShown
    ): List<ActivityListPlayerItem> {
        // Finds the first highlighted player, so at most one player is moved.
        val currentPlayerIndex =
            players.findFirstIndexInList { it is ActivityListPlayerItem.player && it.isHighlighted }
        if (currentPlayerIndex != null) {
            // The target slot is the last visible index, or the last index when the list is
            // shorter. Example: with five players, the highlighted one at index 4 and maxToDisplay
            // 3, featuredIndex is 2, so indices 4 and 2 swap and the highlighted player lands in
            // the first three. With two players it is min(2, 1) = 1.
            val featuredIndex = (maxToDisplay - 1).coerceAtMost(players.count() - 1)

            // featuredIndex can be negative only for an empty list, and a player already in the
            // target slot is left where it is.
            if (featuredIndex >= 0 && featuredIndex != currentPlayerIndex) {
                players.swap(currentPlayerIndex, featuredIndex)
            }
        }

        return players.withoutRange(maxToDisplay)
    }
}

/**
 * Fixed English titles that are passed to the open-item analytics events rather than read from
 * string resources.
 */
private fun titleForMode(mode: ActivityListMode): String =
    when (mode) {
        ActivityListMode.user -> "My Activities"
        ActivityListMode.search -> "Open Activities"
    }

/**
 * Gender label and icon come straight from the gender extensions, with no null fallback in this
 * function. The level range is added only when both bounds are set.
 */
private fun PlayerActivity.toRestrictionItem(): ActivityListRestrictionItem {
    val text = registrationInfo.gender.genderLabel()
    val icon = registrationInfo.gender.genderIconResource()
    val minimum = registrationInfo.minLevel
    val maximum = registrationInfo.maxLevel
    return if (minimum != null && maximum != null) {
        ActivityListRestrictionItem.levelAndGender(
            level = "$minimum-$maximum",
            gender = text,
            image = icon,
        )
    } else {
        ActivityListRestrictionItem.gender(gender = text, image = icon)
    }
}
