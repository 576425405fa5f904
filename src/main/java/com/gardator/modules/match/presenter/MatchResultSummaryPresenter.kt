/*
 * Drives the match results summary screen for one sport. It fetches a won/lost/drawn summary and a
 * filtered match list, keeps both in presenter fields, and rebuilds the whole view from those
 * fields in updateView. onResume calls loadSummary, which starts the summary fetch, the
 * pending-results reload and the match fetch without waiting on one another. Each completion calls
 * updateView again, so the screen is redrawn as each piece arrives. A failed summary fetch sets
 * errorView, which stops the match fetch from redrawing over the error mode.
 */
package com.gardator.modules.match.presenter

import com.synedor.utils.getFormattedString

import com.dalsatia.model.config.Sport
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchResultSummary
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.findTeamByUser
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.MatchFetchOptions
import com.gardator.common_utils.model.mapInGroups
import com.gardator.foundation.extension.capitalized
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.interactor.MatchPendingResultsInteractor
import com.gardator.modules.match.model.MatchResultSummaryCellState
import com.gardator.modules.match.model.MatchResultSummaryFilter
import com.gardator.modules.match.model.MatchResultSummaryFilterItem
import com.gardator.modules.match.model.MatchResultSummaryItem
import com.gardator.modules.match.model.MatchResultSummaryListItem
import com.gardator.modules.match.model.MatchResultSummaryViewMode
import com.gardator.modules.match.view.summary.IMatchResultSummaryView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context

/**
 * Presenter of the match results summary view
 */
class MatchResultSummaryPresenter(private val sport: Sport,
                                           private val pendingResultsInteractor: MatchPendingResultsInteractor,
                                           private val internalIntentProvider: MatchIntentProvider.Internal,
                                           private val messageBarManager: IMessageBarManager,
                                           private val navigationManager: ITabBarNavigationManager,
                                           private val matchService: IMatchService,
                                           private val userService: IUserService): Presenter<IMatchResultSummaryView>() {

    //region Variables

    var errorView = false
    /**
     * Stays null until the first successful summary fetch. While it is null, updateView skips the
     * summary, filter and mode, and openFilters does nothing.
     */
    var matchSummary: MatchResultSummary? = null
    var matches: List<Match> = emptyList()

    /**
     * Setting this from the filters screen does not refetch anything. The new filter is only used
     * the next time loadSummary runs, for example on the next onResume.
     */
    var filterSelected = MatchResultSummaryFilter.all

    //endregion

    //region Lifecycle

    override fun onResume() {
        super.onResume()
        // Redraws the view from the data already cached before the fetches below replace it.
        updateView()
        loadSummary()
    }

    fun loadSummary() {
        loadSummaryInfo()
        loadFilteredMatches(filterSelected)
    }

    //endregion

    //region Methods

    /**
     * Just to show the list of filters in a new screen
     */
    fun openFilters() {
        val matchSummary = this.matchSummary ?: return
        // The callback stores the filter chosen on the filters screen into filterSelected.
        val intent = internalIntentProvider.summaryFiltersIntent(matchSummary) { filterSelected = it }
        navigationManager.show(intent, NavigationAnimation.present)
    }

    /**
     * Open the view of pending match results
     */
    fun showPendingResults() {
        val intent = internalIntentProvider.pendingResultsIntent(pendingResultsInteractor)
        navigationManager.show(intent, NavigationAnimation.push)
    }

    /**
     * Selects the first tab that is either the search or the home tab.
     */
    fun openSearch() {
        // Takes the first matching tab in tabItems order, whichever of the two ids it has. If
        // neither tab exists, the method returns without doing anything.
        val searchTab = navigationManager.tabItems
            .firstOrNull { it.id == "search" || it.id == "home" } ?: return

        navigationManager.selectTab(searchTab)
    }

    /**
     * Opens the match detail when a match has been selected
     */
    fun openMatchItem(item: MatchResultSummaryListItem) {
        // Only list items whose data is a Match open a detail screen; any other item is ignored.
        val match = item.data as? Match ?: return
        val intent = internalIntentProvider.matchDetailIntent(match)
        navigationManager.show(intent, NavigationAnimation.push)
    }

    //endregion

    //region Utils

    private fun loadSummaryInfo() {
        // The loading mode lasts until updateView sets a mode on success, or until the failure
        // handler sets error mode.
        view?.setMode(MatchResultSummaryViewMode.loading)

        matchService.fetchMatchResultsSummary(sport.id)
            .onFulfilled {
                matchSummary = it
                errorView = false
                updateView()
            }
            .fail {
                messageBarManager.showError(it)
                // While errorView is true, the always block in loadFilteredMatches does not call
                // updateView, so a later match result cannot replace the error mode.
                errorView = true
                view?.setMode(MatchResultSummaryViewMode.error)
            }

        // Refreshes the pending matches so that hasPendingResults is current when updateView picks
        // the view mode. It has no failure handler.
        pendingResultsInteractor.reloadPendingMatches()
            .onFulfilled { updateView() }
    }

    private fun loadFilteredMatches(filterSelected: MatchResultSummaryFilter) {
        // Without a user id, nothing is fetched and the matches loading indicator is never turned
        // on.
        val myId = userService.userId.value ?: return

        view?.setMatchesLoading(true)

        // The filter becomes user-specific fetch options, which are then narrowed to this sport
        // with price calculation disabled.
        val options = mapFilterToMatchFetchOptions(filterSelected, myId)
            .with(sport.id)
            .disablingPriceCalculation()

        matchService.fetchMatches(options)
            .onFulfilled {
                // If the fetch fails, the previous matches list is kept and shown again.
                this.matches = it
            }
            .fail {
                messageBarManager.showError(it)
            }
            .always {
                view?.setMatchesLoading(false)
                // Runs after both success and failure, so the loading indicator is always cleared.
                if (! errorView) updateView()
            }
    }

    fun updateView() {
        view?.setTitle(sport.name)

        matchSummary?.let {
            val summary = mapSummaryToItem(it)
            view?.setSummaryInfo(summary)

            val filterItem = MatchResultSummaryFilterItem(it, filterSelected)
            view?.setFilter(filterItem)

            val hasPendingResults = pendingResultsInteractor.hasPendingResults
            // A summary with played 0 selects empty mode, and any other count selects summary
            // mode. Both modes carry the pending-results flag.
            val viewMode = if (it.played == 0) {
                MatchResultSummaryViewMode.empty(hasPendingResults)
            } else {
                MatchResultSummaryViewMode.summary(hasPendingResults)
            }
            view?.setMode(viewMode)
        }

        // Groups the matches by the capitalized full month name of their start date, so a match
        // starting in March goes under "March". mapMatchToItem returns null for matches that have
        // no cell state.
        val matchItems = matches.mapInGroups(mapper = this::mapMatchToItem, id = { it.startDate.formatDate("MMMM").capitalized() })
        view?.setItems(matchItems)
    }

    private fun mapSummaryToItem(summary: MatchResultSummary): MatchResultSummaryItem {
        // The played count is inserted into a localized total string. The won, lost and drawn
        // counts are passed as plain number strings.
        return MatchResultSummaryItem(
            Context.getFormattedString(R.string.match_result_summary_total_results, summary.played.toString()),
            summary.won.toString(),
            summary.lost.toString(),
            summary.drawn.toString()
        )
    }

    private fun mapFilterToMatchFetchOptions(filter: MatchResultSummaryFilter, userId: Id): MatchFetchOptions {
        return when (filter) {
            // The "all" filter fetches played matches in any of the Validating, Confirmed or
            // Rejected results statuses. Each other filter maps to its own fetch option.
            MatchResultSummaryFilter.all -> MatchFetchOptions.played(
                userId = userId,
                resultsStatus = listOf(MatchResultsStatus.Validating, MatchResultsStatus.Confirmed, MatchResultsStatus.Rejected)
            )
            MatchResultSummaryFilter.won -> MatchFetchOptions.won(userId)
            MatchResultSummaryFilter.lost -> MatchFetchOptions.lost(userId)
            MatchResultSummaryFilter.drawn -> MatchFetchOptions.drawn(userId)
            MatchResultSummaryFilter.rejected -> MatchFetchOptions.rejected(userId)
            MatchResultSummaryFilter.validating -> MatchFetchOptions.validating(userId)
        }
    }

    private fun mapMatchToItem(match: Match): MatchResultSummaryListItem? {
        // Returns null when there is no current user id or when the match yields no cell state.
        val userId = userService.userId.value ?: return null
        val state = match.statusForUser(userId) ?: return null

        // The day uses two digits from "dd" and the month is abbreviated by "MMM". A missing
        // location shows as an empty name, and the description spans the start to the end time of
        // day.
        return MatchResultSummaryListItem(
            data = match,
            day = match.startDate.formatDate("dd"),
            month = match.startDate.formatDate("MMM"),
            name = match.location ?: "",
            description = "${match.startDate.formatTimeOfDay()} - ${match.endDate.formatTimeOfDay()}",
            status = state
        )
    }

    //endregion
}

//region Extensions

private fun Match.statusForUser(userId: Id): MatchResultSummaryCellState? {
    // The branches are checked in order. Rejected and Validating get a label whatever the game
    // status is. Confirmed needs the user's team to pick won, lost or drawn.
    return when {
        resultsStatus == MatchResultsStatus.Rejected -> MatchResultSummaryCellState.rejected(Context.getString2(R.string.match_result_summary_cell_rejected))
        resultsStatus == MatchResultsStatus.Validating -> MatchResultSummaryCellState.pending(Context.getString2(R.string.match_result_summary_cell_pending))
        resultsStatus == MatchResultsStatus.Confirmed -> {
            // If the user is on neither team of a confirmed match, no cell state is produced.
            val myTeam = teamFor(userId) ?: return null
            // A confirmed match whose team has no result is shown with the invalid state.
            val myTeamResult = myTeam.teamResult ?: return MatchResultSummaryCellState.invalid(Context.getString2(R.string.match_result_summary_cell_invalid))
            when(myTeamResult) {
                MatchTeam.Result.won -> MatchResultSummaryCellState.won(Context.getString2(R.string.match_result_summary_cell_won))
                MatchTeam.Result.lost -> MatchResultSummaryCellState.lost(Context.getString2(R.string.match_result_summary_cell_lost))
                MatchTeam.Result.drawn -> MatchResultSummaryCellState.drawn(Context.getString2(R.string.match_result_summary_cell_drawn))
                else -> null
            }
        }
        // Every remaining combination also gives null, so only Rejected, Validating and Confirmed
        // matches ever get a cell state.
        gameStatus == MatchGameStatus.InProgress || gameStatus == MatchGameStatus.Pending || gameStatus == MatchGameStatus.Canceled
                || resultsStatus == MatchResultsStatus.WaitingFor || resultsStatus == MatchResultsStatus.Expired ->  null
        else -> null
    }
}

//endregion
