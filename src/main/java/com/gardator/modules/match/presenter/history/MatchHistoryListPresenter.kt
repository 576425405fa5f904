/*
 * Runs the match history screen as an MVI presenter, turning view actions into navigation,
 * analytics events or match loads, and folding the load results into MatchHistoryListState in
 * reduce. Upcoming and past matches each come from their own PaginatorQueue, and both loaders read
 * the shared showCanceledMatches flag when they build a request. Loading begins when the view
 * appears: the presenter watches the user interactor's loading state and fetches both lists
 * together each time loading finishes, and load-more actions add further pages later. Both queues
 * are reset when the current user id is null or differs from the last one seen, and when the
 * canceled filter changes.
 */
package com.gardator.modules.match.presenter.history

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.people.User
import com.dalsatia.service.IMatchService
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.SortingOptions
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.common_utils.model.results.ResultCardTeam
import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.observable.observe
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchUserInteractor
import com.gardator.modules.match.view.history.MatchHistoryAction
import com.gardator.modules.match.view.history.MatchHistoryAction.AddResult
import com.gardator.modules.match.view.history.MatchHistoryAction.ConfirmResult
import com.gardator.modules.match.view.history.MatchHistoryAction.Filter
import com.gardator.modules.match.view.history.MatchHistoryAction.Join
import com.gardator.modules.match.view.history.MatchHistoryAction.Login
import com.gardator.modules.match.view.history.MatchHistoryAction.OnLoadMoreFuture
import com.gardator.modules.match.view.history.MatchHistoryAction.OnLoadMorePast
import com.gardator.modules.match.view.history.MatchHistoryAction.OnViewAppear
import com.gardator.modules.match.view.history.MatchHistoryAction.OnViewDismiss
import com.gardator.modules.match.view.history.MatchHistoryAction.OpenChat
import com.gardator.modules.match.view.history.MatchHistoryAction.SelectMatch
import com.gardator.modules.match.view.history.MatchHistoryAction.SelectPlayer
import com.gardator.modules.match.view.history.MatchHistoryAction.Share
import com.gardator.modules.match.view.history.MatchHistoryAction.ShowUploadScore
import com.gardator.modules.match.view.history.MatchHistoryListResult
import com.gardator.modules.match.view.history.MatchHistoryListResult.Denied
import com.gardator.modules.match.view.history.MatchHistoryListResult.Error
import com.gardator.modules.match.view.history.MatchHistoryListResult.LoadedMatches
import com.gardator.modules.match.view.history.MatchHistoryListResult.LoadedPastMatchesPage
import com.gardator.modules.match.view.history.MatchHistoryListResult.LoadedUpcomingMatchesPage
import com.gardator.modules.match.view.history.MatchHistoryListResult.LoadingData
import com.gardator.modules.match.view.history.MatchHistoryListResult.LoadingMorePast
import com.gardator.modules.match.view.history.MatchHistoryListResult.LoadingMoreUpcoming
import com.gardator.modules.match.view.history.MatchHistoryListResult.MatchesPage
import com.gardator.modules.match.view.history.MatchHistoryListState
import com.gardator.modules.match.view.history.MatchHistoryListStateContent
import com.gardator.modules.match.view.history.appendPastPage
import com.gardator.modules.match.view.history.prependUpcomingPage
import com.gardator.modules.match.view.history.resetLoading
import com.gardator.modules.match.view.history.setFooterLoading
import com.gardator.modules.match.view.history.setHeaderLoading
import com.gardator.modules.match.view.history.withMatches
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.pagination.PaginatorQueue
import java.util.Date

/**
 * The default initial state reads the "showingCanceled" flag from storage and falls back to true
 * when nothing is stored, so the first render matches the filter the loaders will use.
 */
internal class MatchHistoryListPresenter(
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val userInteractor: MatchUserInteractor,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val shareManager: IAppShareManager,
    private val matchService: IMatchService,
    private val storage: IKeyValueStorage,
    initialState: MatchHistoryListState =
        MatchHistoryListState(
            showCanceled = storage.getBoolean("showingCanceled") ?: true,
            content = MatchHistoryListStateContent.Loading
        )
) : MVIPresenter<MatchHistoryListState, MatchHistoryAction, MatchHistoryListResult>(initialState) {

    /**
     * The user id seen by the last refreshIfUserChanged call; it starts null, so the first check
     * with a signed-in user resets both queues.
     */
    private var lastUserId: Id? = null

    /**
     * Holds the loading-state subscription added in observeLoadingState until OnViewDismiss
     * disposes it.
     */
    private val disposal = Disposal()
    /**
     * Read by loadPastMatches and loadUpcomingMatches each time they build a request, so a change
     * here affects every page fetched afterwards, including reloads.
     */
    private var showCanceledMatches = storage.getBoolean("showingCanceled") ?: true
    /**
     * Each queue calls its loader with the page, page size, a creation-date bound and an item
     * list, and keeps the page number and more-pages state that the results report.
     */
    private val upcomingPaginator = PaginatorQueue(10,::loadUpcomingMatches)
    private val pastPaginator = PaginatorQueue(10,::loadPastMatches)

    // region Actions

    override fun performAction(
        action: MatchHistoryAction,
        results: (MatchHistoryListResult) -> Unit
    ) {
        // Only the load-more, appear and filter branches get the results callback; every other
        // action navigates or posts events and leaves the state alone.
        when (action) {
            // Each appear adds another subscription, which stays active until a dismiss clears the
            // disposal.
            OnViewAppear -> observeLoadingState(results)
            OnViewDismiss -> disposeSubscriptions()
            OnLoadMoreFuture -> loadMoreMatches(future = true, results = results)
            OnLoadMorePast -> loadMoreMatches(future = false, results = results)
            ShowUploadScore -> showUploadScore()
            Login -> login()
            is SelectPlayer -> selectPlayer(action.item, action.teamItem, action.position)
            is AddResult -> addResult(action.item)
            is ConfirmResult -> confirmResult(action.item)
            is Share -> shareMatch(action.item)
            is OpenChat -> openChat(action.item)
            is Join -> joinMatch(action.item)
            is SelectMatch -> onSelectMatch(action.item)
            is Filter -> applyCanceledFilter(action.showCancelled, results)
        }
    }

    // endregion

    // region Action Implementation

    private fun applyCanceledFilter(
        showCancelled: Boolean,
        results: (MatchHistoryListResult) -> Unit
    ) {
        // The new flag is stored and assigned before the queues are reset and reloaded, so the
        // requests built by loadMatches already use the new status list.
        appEventManager.post(MatchEvent.matchHistoryListShowCanceledMatches(showCancelled))
        storage.putBoolean("showingCanceled",showCancelled)
        this.showCanceledMatches = showCancelled
        resetPaginators()
        loadMatches(results)
    }

    private fun joinMatch(item: ResultCardViewItem) {
        // Cards whose data is not a Match are ignored here, and the same early return guards every
        // card action below.
        val match = item.data as? Match ?: return
        openMatchDetail(match, MatchDetailPendingAction.join)
    }

    private fun loadMoreUpcoming(results: (MatchHistoryListResult) -> Unit) {
        // The guard drops load-more requests while a page is in flight or no pages are left, so
        // repeated scroll triggers don't stack requests. LoadingMoreUpcoming goes out first so the
        // reducer can show the header spinner.
        if (upcomingPaginator.canLoadMore && !upcomingPaginator.isLoading) {
            results(LoadingMoreUpcoming)
            upcomingPaginator
                .loadNextPage()
                .onFulfilled { newItems ->
                    results(
                        LoadedUpcomingMatchesPage(
                            MatchesPage(
                                items = newItems,
                                page = upcomingPaginator.pageNumber,
                                hasMorePages = upcomingPaginator.canLoadMore
                            )
                        )
                    )
                }
                .fail { results(Error(it)) }
        }
    }

    /**
     * Checking for a user change first keeps pages for a different user from being added to the
     * old list; with no user the result is Denied, which the reducer shows as a login prompt.
     */
    private fun loadMoreMatches(future: Boolean, results: (MatchHistoryListResult) -> Unit) {
        refreshIfUserChanged()
        val currentUserId = userInteractor.currentUserId
        if (currentUserId != null) {
            if (future) {
                loadMoreUpcoming(results)
            } else {
                loadMorePast(results)
            }
        } else {
            results(Denied)
        }
    }

    /**
     * Same flow as loadMoreUpcoming, except the spinner is shown in the footer and the page is
     * appended to the end of the list.
     */
    private fun loadMorePast(results: (MatchHistoryListResult) -> Unit) {
        if (pastPaginator.canLoadMore && !pastPaginator.isLoading) {
            results(LoadingMorePast)
            pastPaginator
                .loadNextPage()
                .onFulfilled { newItems ->
                    results(
                        LoadedPastMatchesPage(
                            MatchesPage(
                                items = newItems,
                                page = pastPaginator.pageNumber,
                                hasMorePages = pastPaginator.canLoadMore
                            )
                        )
                    )
                }
                .fail { results(Error(it)) }
        }
    }

    /**
     * Status filter example: with showCanceledMatches false, the request asks for every
     * MatchGameStatus except Canceled, and with true it asks for all of them.
     */
    private fun loadPastMatches(page: Int, pageSize: Int, oldestFirstLoadedDate: Date, items: List<Match>?): Promise<List<Match>> {
        val matchStatusToFetch = if (showCanceledMatches) MatchGameStatus.allCases
        else MatchGameStatus.allCases.excludingElement(MatchGameStatus.Canceled).toList()


        // Requests the current user's matches with any results status, created up to
        // oldestFirstLoadedDate and ending before today, with price calculation turned off.
        val match = MatchFetchOptions.forUser(
            userId = User.me,
            gameStatuses = matchStatusToFetch,
            resultsStatuses = MatchResultsStatus.allCases
        )
            .withToCreationDate(oldestFirstLoadedDate)
            .withDisablePriceCalculation()
            .withBeforeEndDate(Dates.today())
        val pagination = PaginationOptions()
            .withPage(page)
            .withSize(pageSize)

        // Past matches are sorted descending by start date and then creation date, so the most
        // recent come first.
        val sorting = SortingOptions("start_date,created_at", ascending = false)

        val fetchMatchesPromise = matchService
            .fetchMatches(
                options = match,
                pagination = pagination,
                sorting = sorting
            )

        // After the fetch and getMatchesWithUsers finish, the promise returns the items argument
        // the queue passed in, or an empty list when that is null.
        return fetchMatchesPromise
            .flatMap(userInteractor::getMatchesWithUsers)
            .thenReturn(items ?: emptyList())
    }

    /**
     * Mirrors loadPastMatches, but matches must end after today and the sort is ascending, so the
     * soonest matches come first.
     */
    private fun loadUpcomingMatches(page: Int, pageSize: Int, oldestFirstLoadedDate: Date, items: List<Match>?): Promise<List<Match>> {
        val matchStatusToFetch = if (showCanceledMatches) MatchGameStatus.allCases
        else MatchGameStatus.allCases.excludingElement(MatchGameStatus.Canceled).toList()

        val match = MatchFetchOptions.forUser(
            userId = User.me,
            gameStatuses = matchStatusToFetch,
            resultsStatuses = MatchResultsStatus.allCases
        )
            .withToCreationDate(oldestFirstLoadedDate)
            .withDisablePriceCalculation()
            .withAfterEndDate( Dates.today())
        val pagination = PaginationOptions()
            .withPage(page)
            .withSize(pageSize)

        // Ascending order puts the next match at the top of the upcoming list.
        val sorting = SortingOptions(property = "start_date,created_at", ascending = true)

        return matchService
            .fetchMatches(
                options = match,
                pagination = pagination,
                sorting = sorting
            )
            .flatMap(userInteractor::getMatchesWithUsers)
            .thenReturn(items ?: emptyList())
    }

    /**
     * loadUserData is started before subscribing. A loading value of true shows the full loader,
     * and any other value, including null, runs loadMatches, so the lists reload every time the
     * interactor finishes loading.
     */
    private fun observeLoadingState(results: (MatchHistoryListResult) -> Unit) {
        userInteractor.loadUserData()

        disposal.add(
            userInteractor.loadingState.observe { loading ->
                if (loading == true) {
                    results(LoadingData)
                } else {
                    loadMatches(results)
                }
            }
        )
    }

    private fun disposeSubscriptions() {
        disposal.disposeAll()
    }

    /**
     * If no user matches the player, an error bar is shown; if the intent provider returns null
     * for the user and sport, nothing happens.
     */
    private fun openPlayerProfile(match: Match, player: MatchPlayer) {
        val user = userInteractor.findUser(player)

        if (user == null) {
            messageBarManager.showError(R.string.b8)
        } else {
            val intent = externalIntentProvider.userMatches(user, match.sportId)
            if (intent != null) {
                navigationManager.show(intent)
            }
        }
    }

    /**
     * The "History" source tag is posted before navigating; a null pendingAction just opens the
     * detail screen.
     */
    private fun openMatchDetail(
        match: Match,
        pendingAction: MatchDetailPendingAction? = null
    ) {
        appEventManager.post(MatchEvent.matchListOpen(match, "History"))
        val intent = internalIntentProvider.matchDetailIntent(match = match, action = pendingAction)
        navigationManager.show(intent)
    }

    /**
     * The chat event is posted even when no chat intent is available.
     */
    private fun openChat(item: ResultCardViewItem) {
        val match = item.data as? Match ?: return
        val intent = externalIntentProvider.matchMessage(match.matchId, null)
        if (intent != null) {
            navigationManager.show(intent)
        }

        appEventManager.post(MatchEvent.matchListOpenChat(match))
    }

    /**
     * Resets both queues first if the user changed, then refreshes each list.
     */
    private fun loadMatches(results: (MatchHistoryListResult) -> Unit) {
        refreshIfUserChanged()

        // Without a signed-in user nothing is fetched and the view gets Denied.
        val currentUserId = userInteractor.currentUserId ?: run {
            results(Denied)
            return
        }

        // A queue still at page 0 loads its first page, and a queue that has pages reloads all of
        // them so the list keeps its length.
        val upcomingMatchesPromise =
            if (upcomingPaginator.pageNumber == 0) {
                upcomingPaginator.loadNextPage()
            } else {
                upcomingPaginator.reloadPages()
            }

        val pastMatchesPromise =
            if (pastPaginator.pageNumber == 0) {
                pastPaginator.loadNextPage()
            } else {
                pastPaginator.reloadPages()
            }

        // The full-screen loader appears only when both queues report page 0, so refreshing lists
        // that are already loaded keeps them on screen.
        if (upcomingPaginator.pageNumber == 0 && pastPaginator.pageNumber == 0) {
            results(LoadingData)
        }

        // The pair is destructured in call order (upcoming, then past); if either promise fails,
        // only Error is emitted and neither list is updated.
        whenAll(
            upcomingMatchesPromise,
            pastMatchesPromise
        )
            .onFulfilled { (upcomingMatches, pastMatches) ->
                results(
                    LoadedMatches(
                        upcoming = MatchesPage(
                            items = upcomingMatches,
                            page = upcomingPaginator.pageNumber,
                            hasMorePages = upcomingPaginator.canLoadMore
                        ),
                        past = MatchesPage(
                            items = pastMatches,
                            page = pastPaginator.pageNumber,
                            hasMorePages = pastPaginator.canLoadMore
                        )
                    )
                )
            }
            .fail { results(Error(it)) }
    }

    /**
     * Called when the user or the canceled filter changes, so the next loadMatches starts both
     * lists over.
     */
    private fun resetPaginators() {
        upcomingPaginator.reset()
        pastPaginator.reset()
    }

    private fun onSelectMatch(item: ResultCardViewItem) {
        val match = item.data as? Match ?: return
        openMatchDetail(match)
    }

    /**
     * Example: with 2 players, positions 0 and 1 open that player's profile and post the event
     * with the player and true; position 2 or higher counts as an open slot, so the match detail
     * opens and the event gets null and false.
     */
    private fun selectPlayer(
        matchItem: ResultCardViewItem,
        teamItem: ResultCardTeam?,
        position: Int
    ) {
        val match = matchItem.data as? Match ?: return
        // A team slot without MatchTeam data ignores the tap, as a non-Match card does.
        val team = teamItem?.data as? MatchTeam ?: return

        if (position < team.players.size) {
            openPlayerProfile(match, team.players[position])
            appEventManager.post(
                MatchEvent.matchTeamPositionSelected(match, team, team.players[position], true, "Card")
            )
        } else {
            openMatchDetail(match)
            appEventManager.post(
                MatchEvent.matchTeamPositionSelected(match, team, null, false, "Card")
            )
        }
    }

    private fun shareMatch(item: ResultCardViewItem) {
        val match = item.data as? Match ?: return

        shareManager.shareMatch(match)
        appEventManager.post(MatchEvent.matchListShare(match))
    }

    /**
     * Opens the matches-for-you screen if the provider has an intent for it; otherwise does
     * nothing.
     */
    private fun login() {
        val intent = externalIntentProvider.matchesForYou() ?: return
        navigationManager.show(intent)
    }

    private fun showUploadScore() {
        val intent = internalIntentProvider.uploadScore()

        // The upload-flow event needs both the current user and a default level, but navigation
        // happens whenever an intent exists, even without the event.
        val user = userInteractor.currentUser
        val level = userInteractor.getDefaultLevel()
        if (user != null && level != null) {
            appEventManager.post(MatchEvent.uploadScoreFlowStarted(user, level))
        }

        if (intent != null) {
            navigationManager.show(intent)
        }
    }

    private fun addResult(item: ResultCardViewItem) {
        val match = item.data as? Match ?: return

        // Opens match detail with the editPlayers pending action so the user can enter a result.
        val intent = internalIntentProvider.matchDetailIntent(match, action = MatchDetailPendingAction.editPlayers)
        navigationManager.show(intent)

        appEventManager.post(MatchEvent.matchListAddResult(match))
    }

    private fun confirmResult(item: ResultCardViewItem) {
        val match = item.data as? Match ?: return

        // Opens match detail with the validate pending action so the user can confirm the reported
        // result.
        val intent = internalIntentProvider.matchDetailIntent(match, action = MatchDetailPendingAction.validate)
        navigationManager.show(intent)

        appEventManager.post(MatchEvent.matchListConfirmResult(match))
    }

    // endregion

    // region Helpers

    private fun refreshIfUserChanged() {
        // A null id counts as a change every time, so while signed out each load resets the
        // queues. For example, after user A's pages are loaded, switching to user B resets both
        // queues before B's first fetch.
        val currentUserId = userInteractor.currentUserId
        if (currentUserId == null || currentUserId != lastUserId) {
            lastUserId = userInteractor.currentUserId
            resetPaginators()
        }
    }

    // endregion

    // region Reducer

    override fun reduce(
        currentViewState: MatchHistoryListState,
        result: MatchHistoryListResult
    ): MatchHistoryListState {
        // Runs with each result emitted by the actions above and returns the next view state.
        return when (result) {
            // Builds a new state instead of copying, so any old content is replaced by the loader
            // and showCanceled takes the presenter's current flag.
            LoadingData -> MatchHistoryListState(
                showCanceled = showCanceledMatches,
                content = MatchHistoryListStateContent.Loading
            )

            // Header and footer spinners mark only the end of the list being extended and keep the
            // loaded content.
            LoadingMoreUpcoming -> currentViewState.setHeaderLoading()
            LoadingMorePast -> currentViewState.setFooterLoading()
            is LoadedMatches -> {
                // If the user signed out before this result arrived, the current state is returned
                // unchanged; otherwise both lists are rebuilt for this user with the interactor's
                // cached users.
                val matchesViewData =
                    (userInteractor.currentUserId ?: return currentViewState)
                        .let { userId ->
                            currentViewState.withMatches(
                                userId,
                                userInteractor.users,
                                result.upcoming,
                                result.past
                            )
                        }

                matchesViewData
            }

            is LoadedUpcomingMatchesPage -> {
                // The upcoming page goes at the start of the list, which matches the ascending
                // order of upcoming matches.
                val matchesViewData =
                    (userInteractor.currentUserId ?: return currentViewState)
                        .let { userId ->
                            currentViewState.prependUpcomingPage(
                                result.page,
                                userId,
                                userInteractor.users
                            )
                        }

                matchesViewData
            }

            is LoadedPastMatchesPage -> {
                // The past page goes at the end, after the matches already shown.
                val matchesViewData =
                    (userInteractor.currentUserId ?: return currentViewState)
                        .let { userId ->
                            currentViewState.appendPastPage(
                                result.page,
                                userId,
                                userInteractor.users
                            )
                        }

                matchesViewData
            }

            // Keeps every field except content, so the filter setting survives the login prompt.
            Denied -> currentViewState.copy(
                content = MatchHistoryListStateContent.RequiresLogin
            )

            is Error -> {
                // The error bar is shown from inside the reducer, and resetLoading clears the
                // spinners so a later load-more can try again.
                messageBarManager.reportError(result.error)

                currentViewState.resetLoading()
            }
        }
    }

    // endregion
}
