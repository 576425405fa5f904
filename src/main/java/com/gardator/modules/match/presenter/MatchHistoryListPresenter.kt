/*
 * Drives a match history screen that shows the current user's upcoming and past matches as two
 * paged lists, each backed by a PaginatorQueue. onResume watches the user-data loading flag: while
 * it is true the screen shows a loading state, and once it drops the presenter reloads both
 * queues. Each queue pages through loadUpcomingMatches or loadPastMatches, and updateView turns
 * the loaded matches into list items through mapModelToItem and mapMatchState. Two pieces of state
 * decide what is fetched: the persisted show-canceled flag and loadedUserId, which resets both
 * queues when the user changes. Card actions post a tracking event and open a detail, chat,
 * profile or login screen.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchJoinRequest
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.match.getEmptySpaces
import com.dalsatia.model.match.getMaxPlayers
import com.dalsatia.model.match.findTeamByUser
import com.dalsatia.model.match.winnerTeam
import com.dalsatia.model.people.User
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.configurationFor
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.SortingOptions
import com.dalsatia.service.resourcePropertiesDescription
import com.gardator.common_utils.extension.anemone.isPlayer
import com.gardator.common_utils.extension.anemone.levelRestrictionDescription
import com.gardator.common_utils.extension.anemone.registrationFor
import com.gardator.common_utils.extension.mozart.share
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.removing
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchUserInteractor
import com.gardator.modules.match.model.MatchHistoryListStatus
import com.gardator.modules.match.model.MatchListItem
import com.gardator.modules.match.model.MatchListItemJoinRequestState
import com.gardator.modules.match.model.MatchListItemResultState
import com.gardator.modules.match.model.MatchListItemState
import com.gardator.modules.match.model.MatchTeamItem
import com.gardator.modules.match.model.MatcheListCellRowItem
import com.gardator.modules.match.presenter.mapper.MatchTeamMapper
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.view.history.IMatchHistoryListView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.share.IShareManager
import com.synedor.extensions.formattedDay
import com.synedor.extensions.formatTimeOfDay
import java.util.Date

/**
 * The view can be null while detached, so every view call in this class goes through a safe call
 * and is skipped when no view is attached.
 */
class MatchHistoryListPresenter(
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val userInteractor: MatchUserInteractor,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val shareManager: IShareManager,
    private val configurationService: IConfigurationService,
    private val levelService: ILevelService,
    private val matchService: IMatchService,
    private val storage: IKeyValueStorage,
    private val remoteConfigurationProvider: IMatchRemoteConfigurationProvider,
) : Presenter<IMatchHistoryListView>() {

    // ------------------------------------------------------------------------
    // Public properties
    // ------------------------------------------------------------------------

    var loadedUserId: Id? = null

    // ------------------------------------------------------------------------
    // Private properties
    // ------------------------------------------------------------------------

    private val disposal = Disposal()

    /**
     * Storage key for the canceled-matches filter. The initializer below reads it and filter()
     * writes it, so the choice survives new presenter instances.
     */
    private val showCanceledMatchesKey = "showingCanceled"

    val matchTeamMapper = MatchTeamMapper(userInteractor)

    /**
     * Falls back to true when nothing is stored, so canceled matches are shown until the user
     * turns them off.
     */
    private var showCanceledMatches: Boolean = storage.getBool(showCanceledMatchesKey) ?: true

    /**
     * Supplies the header list. The queue calls loadUpcomingMatches with the page index, the page
     * size of 10, the date of its first load and any items it already holds.
     */
    val upcomingMatchesPaginator =
        PaginatorQueue(
            pageSize = 10,
            loadPage = ::loadUpcomingMatches
        )

    /**
     * Supplies the footer list through loadPastMatches, with the same paging rules as the upcoming
     * queue.
     */
    val matchesPaginator =
        PaginatorQueue(
            pageSize = 10,
            loadPage = ::loadPastMatches
        )

    // ------------------------------------------------------------------------
    // Public methods
    // ------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()

        // Starts the user-data load before subscribing, so the observer sees the flag that this
        // load drives.
        userInteractor.loadUserData()

        // Clears the previous subscription first, so repeated resumes leave only one observer and
        // one reload per flag change.
        disposal.disposeAll()
        // A true value only refreshes the view, which then shows loading. A false or null value
        // triggers a full reload of both lists.
        observe(userInteractor.loadingUserData) {
            if (it == true) updateView() else reload()
        }.addTo(disposal)
    }

    override fun onViewDetached() {
        super.onViewDetached()

        // Dropping the observer here means no reload runs against a detached view. onResume
        // subscribes again.
        disposal.disposeAll()
    }

    fun filter(showCanceledMatches: Boolean) {
        this.appEventManager.post(
            MatchEvent.matchHistoryListShowCanceledMatches(
                showCanceledMatches = showCanceledMatches
            )
        )

        // The field must hold the new value before reset and reload, because the page loaders read
        // showCanceledMatches when they build the status list.
        this.storage.setBool(this.showCanceledMatchesKey, showCanceledMatches)
        this.showCanceledMatches = showCanceledMatches
        // Resetting sets both queues back to page 0, so reload fetches a fresh first page instead
        // of reloading pages fetched under the old filter.
        this.reset()
        this.reload()
    }

    fun selectMatch(item: MatchListItem) {
        // Items whose data is not a Match are ignored without feedback. The other card actions
        // follow the same rule.
        val match = item.data as? Match ?: return
        open(match)
    }

    fun joinMatch(item: MatchListItem) {
        val match = item.data as? Match ?: return
        open(match, MatchDetailAction.join)
    }

    fun selectPlayer(matchItem: MatchListItem, teamItem: MatchTeamItem, position: Int) {
        val match = matchItem.data as? Match
        val team = teamItem.data as? MatchTeam
        if (match == null || team == null) return

        // A position at or past the player count is an empty slot. For example, with 2 players,
        // positions 2 and 3 open the match detail and are tracked as not actionable. A filled slot
        // opens that player's profile instead.
        if (position >= team.players.size) {
            open(match)
            appEventManager.post(
                MatchEvent.matchTeamPositionSelected(
                    match = match,
                    team = team,
                    player = null,
                    actionable = false,
                    origin = "Card"
                )
            )
        } else {
            open(match, team.players[position])
            appEventManager.post(
                MatchEvent.matchTeamPositionSelected(
                    match = match,
                    team = team,
                    player = team.players[position],
                    actionable = true,
                    origin = "Card"
                )
            )
        }
    }

    fun shareMatch(item: MatchListItem) {
        val match = item.data as? Match ?: return

        // Limit level
        val levelRestrictionConfiguration = levelService.configurationFor(match.sportId)
        // The level configuration can be missing for the sport, in which case a null maximum is
        // passed to the description.
        val levelValidation =
            match.levelRestrictionDescription(levelRestrictionConfiguration?.maxValue)

        // Names
        val sportConfig = configurationService.configuration
        // Uses the raw sport id value as the name when there is no configuration or no entry for
        // the sport.
        val sportConfigName =
            sportConfig?.configurationForSport(match.sportId)?.name ?: match.sportId.value

        shareManager.share(match, sportConfigName, levelValidation)

        // Tracking
        this.appEventManager.post(MatchEvent.matchListShare(match = match))
    }

    fun openChatMatch(item: MatchListItem) {
        val match = item.data as? Match ?: return
        // When no chat intent is available, nothing is shown, but the tracking event below is
        // still posted.
        externalIntentProvider.chatDetailIntent(match.id, null)?.let { navigationManager.show(it) }
        this.appEventManager.post(MatchEvent.matchListOpenChat(match = match))
    }

    fun addResultMatch(item: MatchListItem) {
        val match = item.data as? Match ?: return
        // Adding a result opens the match detail with the editPlayers action. confirmResultMatch
        // uses validate instead.
        navigationManager.show(
            internalIntentProvider.matchDetailIntent(match, null, MatchDetailAction.editPlayers)
        )
        this.appEventManager.post(MatchEvent.matchListAddResult(match = match))
    }

    fun confirmResultMatch(item: MatchListItem) {
        val match = item.data as? Match ?: return
        navigationManager.show(
            internalIntentProvider.matchDetailIntent(match, null, MatchDetailAction.validate)
        )
        this.appEventManager.post(MatchEvent.matchListConfirmResult(match = match))
    }

    fun showLogin() {
        // Returns without navigating when no login intent is available.
        navigationManager.show(externalIntentProvider.loginIntent() ?: return)
    }

    fun reset() {
        // Only clears paging state. The caller must run reload, or the view stays on whatever it
        // last displayed.
        upcomingMatchesPaginator.reset()
        matchesPaginator.reset()
    }

    // ------------------------------------------------------------------------
    // Private methods
    // ------------------------------------------------------------------------

    private fun reload() {
        // Runs first so that a user switch clears the other user's pages before anything is
        // fetched or shown.
        validatePaginators()

        // With no current user, no fetch starts. updateView then reflects the login state and
        // whatever the queues hold.
        if (userInteractor.currentUserId == null) {
            updateView()
            return
        }

        // Load the first page, or reload the pages already loaded
        val loadUpcoming = if (upcomingMatchesPaginator.currentPage == 0) {
            upcomingMatchesPaginator.loadNextPage()
        } else {
            upcomingMatchesPaginator.reloadAllPages()
        }

        // Past matches follow the same first-load versus reload rule, independently of the
        // upcoming queue.
        val load = if (matchesPaginator.currentPage == 0) {
            matchesPaginator.loadNextPage()
        } else {
            matchesPaginator.reloadAllPages()
        }

        // Update loading
        updateView()

        // Refreshes the view once after both loads settle. The earlier updateView call covers the
        // loading state in between. A failure from either promise goes to updateViewError.
        whenAll(loadUpcoming, load)
            .onFulfilled { updateView() }
            .fail { updateViewError(it) }
    }

    private fun validatePaginators() {
        // Check if is valid data
        val mustResetForUserChange =
            userInteractor.currentUserId == null || userInteractor.currentUserId != loadedUserId
        // Resets when there is no user at all, or when the id differs from the one the pages were
        // loaded for. For example, if loadedUserId is A and the current user is B, loadedUserId
        // becomes B and both queues restart at page 0.
        if (mustResetForUserChange) {
            loadedUserId = userInteractor.currentUserId
            reset()
        }
    }

    /**
     * Called when the view needs more rows. true extends the upcoming list behind the header, and
     * false extends the past list behind the footer.
     */
    fun loadMoreMatches(future: Boolean) {
        validatePaginators()

        if (userInteractor.currentUserId == null) {
            updateView()
            return
        }

        if (future) {
            loadMoreFutureMatches()
        } else {
            loadMoreOlderMatches()
        }
    }

    private fun loadMoreFutureMatches() {
        // Skips the request when the last page was reached or a load is already running. This
        // prevents duplicate or out-of-range page requests from repeated scroll callbacks.
        if (upcomingMatchesPaginator.hasNextPage && !upcomingMatchesPaginator.isLoading) {
            upcomingMatchesPaginator.loadNextPage()
                .onFulfilled { updateView() }
                .fail { updateViewError(it) }
            // Runs right away so the header switches to its loading state before the page arrives.
            updateView()
        }
    }

    private fun loadMoreOlderMatches() {
        // Same guard as the upcoming case, applied to the past-matches queue and its footer.
        if (matchesPaginator.hasNextPage && !matchesPaginator.isLoading) {
            matchesPaginator.loadNextPage()
                .onFulfilled { updateView() }
                .fail { updateViewError(it) }
            updateView()
        }
    }

    private fun loadUpcomingMatches(
        page: Int,
        pageSize: Int,
        firstLoadDate: Date,
        cachedItems: List<Match>?
    ): Promise<List<Match>> {
        // Every game status is requested unless the filter hides canceled matches, in which case
        // Canceled is removed from the list.
        var status = MatchGameStatus.allCases
        if (!showCanceledMatches) {
            status = status.removing(MatchGameStatus.Canceled).toList()
        }
        // Fetches matches involving the current user that end after today. Only matches created
        // before the queue's first load date are included, and they are sorted by start date, then
        // creation date, with the flag set to true. If the fetch or the player-info step fails,
        // the promise is fulfilled with the cached items, or an empty list when there are none.
        val promise = matchService
            .fetchMatches(
                options = MatchFetchOptions
                    .involved(User.me, status, MatchResultsStatus.allCases)
                    .createdBefore(firstLoadDate)
                    .disablingPriceCalculation()
                    .afterEndDate(Dates.today()),
                pagination = PaginationOptions()
                    .withPage(page)
                    .withSize(pageSize),
                sorting = SortingOptions("start_date,created_at", true)
            )
            .flatMap { matches -> userInteractor.loadMorePlayersInfo(matches) }
            .fulfillOnError(cachedItems ?: emptyList())

        return promise
    }

    private fun loadPastMatches(
        page: Int,
        pageSize: Int,
        firstLoadDate: Date,
        cachedItems: List<Match>?
    ): Promise<List<Match>> {
        // Applies the same canceled filter as the upcoming loader, using the current value of
        // showCanceledMatches.
        var status = MatchGameStatus.allCases
        if (!showCanceledMatches) {
            status = status.removing(MatchGameStatus.Canceled).toList()
        }
        // Differs from the upcoming query only in using beforeEndDate and a sort flag of false.
        // Together with afterEndDate above, this splits the user's matches at today's date between
        // the two lists.
        val promise = matchService
            .fetchMatches(
                options = MatchFetchOptions
                    .involved(User.me, status, MatchResultsStatus.allCases)
                    .createdBefore(firstLoadDate)
                    .disablingPriceCalculation()
                    .beforeEndDate(Dates.today()),
                pagination = PaginationOptions()
                    .withPage(page)
                    .withSize(pageSize),
                sorting = SortingOptions("start_date,created_at", false)
            )
            .flatMap { matches -> userInteractor.loadMorePlayersInfo(matches) }
            .fulfillOnError(cachedItems ?: emptyList())

        return promise
    }

    /**
     * Posts the open event with origin "History" before navigating. A null action opens the plain
     * match detail.
     */
    private fun open(match: Match, action: MatchDetailAction? = null) {
        appEventManager.post(
            MatchEvent.matchListOpen(
                match = match,
                origin = "History"
            )
        )
        navigationManager.show(
            internalIntentProvider.matchDetailIntent(match, null, action)
        )
    }

    /**
     * Opens the player's profile when a user can be resolved for the player. If the profile intent
     * is null, nothing happens. A player with no resolvable user gets an error message instead.
     */
    private fun open(match: Match, player: MatchPlayer) {
        val user = userInteractor.findUserForPlayer(player)
        if (user != null) {
            navigationManager.show(
                externalIntentProvider.userProfileIntent(user, sportId = match.sportId) ?: return
            )
        } else {
            messageBarManager.showError(R.string.profile_user_no_gardator_error_message)
        }
    }

    /**
     * The checks run in order. A user who is not logged in sees the login prompt. Next, the full
     * loading state is shown while user data loads or while either queue loads its first page.
     * Loading later pages keeps the current results on screen, and the header and footer statuses
     * below are set in every case.
     */
    private fun updateView() {
        if (!userInteractor.isLoggedIn()) {
            view?.setStatus(MatchHistoryListStatus.requiresLogin)
        } else if (userInteractor.loadingUserData.value == true
            || (upcomingMatchesPaginator.isLoading && upcomingMatchesPaginator.currentPage == 0)
            || (matchesPaginator.isLoading && matchesPaginator.currentPage == 0)
        ) {
            view?.setStatus(MatchHistoryListStatus.loading)
        } else {
            // The items are mapped again from both queues on every call, so the view always
            // receives the complete lists, not only the newest page.
            view?.let { view ->
                val upcomingMatches = upcomingMatchesPaginator.items
                    .map { match -> mapModelToItem(match) }
                    .reversed()
                val oldMatches = matchesPaginator.items.map { match -> mapModelToItem(match) }
                view.setStatus(
                    MatchHistoryListStatus.results(
                        itemsUpcoming = upcomingMatches,
                        itemsPast = oldMatches,
                        showingCanceled = showCanceledMatches
                    )
                )
            }
            // Show tooltip after results are shown
            view?.showTooltip()
        }

        // The header pagination follows only the upcoming queue, and the footer below follows only
        // the past queue.
        view?.setPaginationHeaderStatus(
            hasMorePages = upcomingMatchesPaginator.hasNextPage,
            isLoadingNextPage = upcomingMatchesPaginator.isLoading,
        )

        view?.setPaginationFooterStatus(
            hasMorePages = matchesPaginator.hasNextPage,
            isLoadingNextPage = matchesPaginator.isLoading,
        )
    }

    private fun updateViewError(error: Exception) {
        // A denied error is treated as a lost session and shows the login prompt instead of an
        // error message.
        if (error is AnemoneException.denied) {
            view?.setStatus(MatchHistoryListStatus.requiresLogin)
        } else {
            messageBarManager.showError(error)
        }
    }

    /**
     * Builds one card. The badge comes from pendingAction and the bottom section comes from
     * mapMatchState.
     */
    private fun mapModelToItem(match: Match): MatchListItem {
        val teams = match.teams.map { team -> matchTeamMapper.mapModelToItem(match, team, null) }
        val state = mapMatchState(match)
        val showAction = pendingAction(match)
        return MatchListItem(
            data = match,
            id = match.id.value,
            showBadge = showAction,
            moreThan4Players = (match.getMaxPlayers() ?: Int.MAX_VALUE) > 4,
            teams = teams,
            state = state,
        )
    }

    /**
     * States are chosen in this order: canceled, then a join request by a non-player, then pending
     * payment, then one empty place in a pending visible match, and finally a state based on the
     * game and results status.
     */
    fun mapMatchState(match: Match): MatchListItemState {
        val tenant = match.tenant
        val timeZone = tenant?.address?.timeZone

        // Dates and times use the tenant address time zone, which is null when the tenant or its
        // address is missing.
        val startDate = formattedDay(match.startDate, "MMM dd", timeZone)
        val startTime = match.startDate.formatTimeOfDay(timeZone)
        val endTime = match.endDate.formatTimeOfDay(timeZone)
        val dateText = "$startDate | $startTime - $endTime"

        // The tenant name takes priority over the match location, and the text is empty when
        // neither is set.
        val locationText = tenant?.name ?: match.location.orEmpty()
        val resourceText = match.resourceName
        val resourcePropertiesText = configurationService.resourcePropertiesDescription(match)

        if (match.gameStatus == MatchGameStatus.Canceled) {
            return MatchListItemState.canceled(dateText, locationText)
        } else {
            val currentUserId = userInteractor.currentUserId
            if (currentUserId != null) {
                val joinRequest = match.joinRequestsInfo.requestFor(currentUserId)
                // A join request only shows when the current user is not already a player. Once
                // accepted into the match, the user sees the normal states.
                if (match.isPlayer(currentUserId).not() && joinRequest != null) {
                    return MatchListItemState.joinRequested(
                        dateText,
                        locationText,
                        mapJoinRequestStatus(joinRequest)
                    )
                }
            }

            if (shouldShowPendingPaymentState(match)) {
                // For example, resource "Court 1" with no properties gives text "Court 1" and
                // subText "-". No resource with properties "Indoor" gives text "Indoor" and an
                // empty subText. When both are missing, the result is "-" and an empty subText.
                val text = resourceText ?: resourcePropertiesText ?: "-"
                val subText = resourceText?.let { resourcePropertiesText ?: "-" }.orEmpty()
                return MatchListItemState.pendingPayment(dateText, locationText, text, subText)
            } else if (match.gameStatus == MatchGameStatus.Pending &&
                match.visibility == MatchVisibility.visible
            ) {
                val emptySpaces = match.getEmptySpaces()
                // Only exactly one free place gets this state. Any other count, or a null count,
                // falls through to the status-based states below.
                if (emptySpaces != null && emptySpaces == 1) {
                    return MatchListItemState.emptyPlaces(dateText, locationText, "1")
                }
            }

            val winnerTeam = match.winnerTeam()
            // For each team, holds one score per game in results, with null for any game that has
            // no score entry for the team.
            val teams = match.teams.map { team ->
                val scores = match.results.map { game ->
                    game.scores.firstOrNull { it.teamId == team.id }?.score
                }

                // Only the current user's own team gets an icon, and only when a winner exists:
                // green if that team won, red otherwise. All other teams get null.
                val isWinner = if (winnerTeam != null &&
                    team.players.any { it.userId == userInteractor.currentUserId }
                ) {
                    if (winnerTeam == team) {
                        R.drawable.ic_asset_winner_green
                    } else {
                        R.drawable.ic_asset_winner_red
                    }
                } else {
                    null
                }

                MatcheListCellRowItem(
                    resultImage = isWinner,
                    scores = scores
                )
            }
            // A pending match with more than one free place, or one that is not visible, ends up
            // here and is shown as completed.
            return when (match.gameStatus) {
                MatchGameStatus.Pending,
                MatchGameStatus.InProgress,
                MatchGameStatus.Canceled -> {
                    MatchListItemState.completed(
                        dateText,
                        resourceText ?: resourcePropertiesText ?: "-",
                        locationText,
                    )
                }
                MatchGameStatus.Played -> {
                    when (match.resultsStatus) {
                        MatchResultsStatus.WaitingFor -> {
                            MatchListItemState.addResult(dateText)
                        }
                        MatchResultsStatus.Validating -> {
                            MatchListItemState.results(
                                dateText,
                                teams,
                                MatchListItemResultState.needsConfirmation
                            )
                        }
                        MatchResultsStatus.Expired,
                        MatchResultsStatus.NotAllowed -> {
                            MatchListItemState.results(
                                dateText,
                                teams,
                                MatchListItemResultState.withoutResult
                            )
                        }
                        MatchResultsStatus.Confirmed -> {
                            // A draw takes precedence. A missing team result is shown as wrong
                            // only when no team has drawn.
                            val hasDraw = match.teams
                                .any { it.teamResult == MatchTeam.Result.drawn }
                            val hasWrong = match.teams
                                .any { it.teamResult == null }

                            if (hasDraw) {
                                MatchListItemState.results(
                                    dateText,
                                    teams,
                                    MatchListItemResultState.draw
                                )
                            } else if (hasWrong) {
                                MatchListItemState.results(
                                    dateText,
                                    teams,
                                    MatchListItemResultState.wrong
                                )
                            } else {
                                MatchListItemState.results(
                                    dateText,
                                    teams,
                                    MatchListItemResultState.confirmed
                                )
                            }
                        }
                        // A rejected result uses the same wrong state as a confirmed result that
                        // is missing team results.
                        MatchResultsStatus.Rejected -> {
                            MatchListItemState.results(
                                dateText,
                                teams,
                                MatchListItemResultState.wrong,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the current user's own registration is payable by the player, or when the user
     * owns the match and any registration is payable. Without a current user, it is false.
     */
    private fun shouldShowPendingPaymentState(match: Match): Boolean {
        val currentUserId = userInteractor.currentUserId ?: return false
        val ownerId = match.ownerId

        val payablePlayers = match.registrationInfo
            .registrations
            .filter { it.payableByPlayer }

        val userIsPayable = match.registrationFor(currentUserId)?.payableByPlayer == true
        if (userIsPayable) return true

        val ownerShouldPay = currentUserId == ownerId && payablePlayers.isNotEmpty()
        return ownerShouldPay
    }

    /**
     * The branches are checked from top to bottom, so the results status is checked before the
     * game status. A match waiting for results always gets a badge.
     */
    private fun pendingAction(match: Match): Boolean {
        return when {
            match.resultsStatus == MatchResultsStatus.WaitingFor -> true
            match.resultsStatus == MatchResultsStatus.Validating -> {
                // A validating match gets a badge only when the validation request came from
                // someone outside the current user's team, so the user has something to confirm.
                // Any missing id or team means no badge.
                val validationUserId = match.validationRequestUserId
                    ?: return false
                val userId = userInteractor.currentUserId
                    ?: return false
                val userTeam = match.findTeamByUser(userId)
                    ?: return false

                !userTeam.players.any { it.userId == validationUserId }
            }
            match.gameStatus == MatchGameStatus.Pending ||
                    match.gameStatus == MatchGameStatus.InProgress ||
                    match.resultsStatus == MatchResultsStatus.Confirmed ||
                    match.resultsStatus == MatchResultsStatus.Rejected ||
                    match.resultsStatus == MatchResultsStatus.Expired -> {
                // For these statuses, the badge marks an outstanding payment: it shows only if the
                // current user has a registration that is payable by the player.
                val userId = userInteractor.currentUserId ?: return false
                match.registrationInfo.registrations.any {
                    it.userId == userId && it.payableByPlayer
                }
            }
            match.gameStatus == MatchGameStatus.Canceled -> {
                false
            }
            else -> false
        }
    }

    /**
     * Maps each of the three join-request statuses to the list state of the same name.
     */
    private fun mapJoinRequestStatus(request: MatchJoinRequest): MatchListItemJoinRequestState {
        return when (request.status) {
            MatchJoinRequestStatus.approved -> MatchListItemJoinRequestState.approved
            MatchJoinRequestStatus.rejected -> MatchListItemJoinRequestState.rejected
            MatchJoinRequestStatus.pending -> MatchListItemJoinRequestState.pending
        }
    }

    fun showUploadScore() {
        // The intent is built before the tracking check. If it is null, no screen opens, but the
        // event may still be posted.
        val intent = internalIntentProvider.uploadCommunityScoreIntent()

        val user = this.userInteractor.currentUser
        val level = this.userInteractor.userLevelForDefaultSport()

        // Send tracking event
        if (user != null && level != null) {
            // The upload event is only sent when both the user and their default-sport level are
            // known.
            this.appEventManager.post(
                MatchEvent.uploadScoreFlowStarted(
                    user = user,
                    level = level
                )
            )
        }

        // Show intent
        intent?.let {
            navigationManager.show(it)
        }
    }
}
