/*
 * Drives the league matches screen: view actions become results, and `reduce` folds those results
 * into a state made of the rounds, the selected round and match day, and the per-group match
 * cards. The selected round and match day are kept as mutable indices on the presenter.
 * `publishRounds` checks the round index first and then the match-day index before it emits
 * `loadedRounds`, and every round or match-day change goes through it. `onAppear` publishes once
 * and then republishes whenever the league or the user-loading state changes. Those subscriptions
 * stay in `disposal` until `onDismiss`, while each group's matches are fetched on demand using the
 * current indices.
 */
package com.gardator.modules.league.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.LeagueMatchDetails
import com.dalsatia.model.league.LeagueRound
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchId
import com.gardator.foundation.extension.daysBetween
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.findLastIndex
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.league.coordinator.LeagueIntentProvider
import com.gardator.modules.league.event.LeagueEvent
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.model.LeagueDetailMatchesAction
import com.gardator.modules.league.model.LeagueDetailMatchesResult
import com.gardator.modules.league.model.LeagueDetailMatchesRoundsItem
import com.gardator.modules.league.model.LeagueDetailMatchesState
import com.gardator.modules.league.model.LeagueMatchDayItem
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

import java.util.Date

import kotlin.math.min

/**
 * The default mapper is built on the same interactor, so card users and the current user are
 * looked up from the same source as the rounds.
 */
internal class LeagueDetailMatchesMviPresenter(
    private val appEventManager: IAppEventManager,
    private val externalIntentProvider: LeagueIntentProvider.External,
    private val interactor: LeagueDetailInteractor,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val mapper: LeagueDetailMatchesViewMapper = LeagueDetailMatchesViewMapper(interactor = interactor),
) : MVIPresenter<LeagueDetailMatchesState, LeagueDetailMatchesAction, LeagueDetailMatchesResult>(
    initialState = LeagueDetailMatchesState.empty,
) {

    //region Globals
    private var selectedRoundIndex: Int? = null

    /**
     * This is a position in the selected round's `matchDays`. Null means the next `publishRounds`
     * picks the match day closest to today, and it is reset to null whenever the round changes.
     */
    private var selectedMatchDayIndex: Int? = null

    /**
     * Each `onAppear` adds two subscriptions here, and only `onDismiss` clears them.
     */
    private val disposal = Disposal()
    //endregion

    //region Private Business Logic
    private fun ensureSelectedRound() {
        // With no rounds loaded there is nothing to select, so any stale index is dropped.
        val rounds = interactor.rounds ?: run {
            selectedRoundIndex = null
            return
        }

        // An index left past the end, for example 3 after the rounds shrink to 2, is cleared so
        // that a default is chosen below.
        selectedRoundIndex?.let { selectedRoundIndex ->
            if (selectedRoundIndex >= rounds.size) this.selectedRoundIndex = null
        }

        if (selectedRoundIndex == null) {
            // A round with groups and at least one match day that has matches
            val roundWithMatchesIndex = rounds.findLastIndex { round ->
                round.groups.isNotEmpty() && round.matchDays.any { it.matchesId.isNotEmpty() }
            }
            // The last qualifying round wins: for rounds [ok, ok, no matches] this gives 1. If
            // none qualifies the index becomes 0 even for an empty list, and `getOrNull` in
            // `publishRounds` covers that case.
            selectedRoundIndex = roundWithMatchesIndex ?: 0
        }
    }

    /**
     * Nothing happens without a loaded league, with an empty id, or when no intent can be built.
     * The open event is posted only when navigation actually happens.
     */
    private fun openMatch(matchId: String) {
        val league = interactor.league.value ?: return

        if (matchId.isNotEmpty()) {
            val navigationIntent = externalIntentProvider.createMatchIntent(matchId = MatchId(matchId))
            if (navigationIntent != null) {
                appEventManager.post(event = LeagueEvent.leagueMatchOpen(league = league))
                navigationManager.show(navigationIntent = navigationIntent)
            }
        }
    }

    /**
     * Each match is paired with its details by comparing the `matchId` values. Matches the mapper
     * returns null for, which happens when there is no current user, are dropped. The result
     * replaces that group's matches inside the current rounds item.
     */
    private fun buildMatchState(
        groupId: String,
        item: LeagueDetailMatchesRoundsItem,
        matches: List<Match>,
        info: List<LeagueMatchDetails>,
    ): LeagueDetailMatchesState {
        val matchItems = matches
            .mapNotNull { match ->
                mapper.toResultCardViewItem(
                    match = match,
                    matchDetails = info.find { it.matchId.value == match.matchId.value },
                )
            }
        return LeagueDetailMatchesState.updateMatches(
            item = item.withRoundMatches(
                groupId = groupId,
                matches = matchItems,
            ),
            groupId = groupId,
        )
    }

    /**
     * The round is resolved before the match day because the match-day check depends on which
     * round is selected.
     */
    private fun publishRounds(results: (LeagueDetailMatchesResult) -> Unit) {
        ensureSelectedRound()
        val tuple = toTuple2(interactor.rounds, selectedRoundIndex)
        val (rounds, selectedRoundIndex) = tuple ?: return
        // `getOrNull` guards the fallback index 0 against an empty rounds list; nothing is emitted
        // in that case.
        val selectedRound = rounds.getOrNull(index = selectedRoundIndex) ?: return

        ensureSelectedMatchDay(round = selectedRound)
        results.invoke(LeagueDetailMatchesResult.loadedRounds(rounds = rounds, selectedRound = selectedRound))
    }

    private fun changeRound(roundId: String, results: (LeagueDetailMatchesResult) -> Unit) {
        selectedRoundIndex = interactor.rounds?.findFirstIndexInList { it.id.value == roundId }.orDefault(0)
        // Clearing the match day lets `ensureSelectedMatchDay` choose the day closest to today
        // within the new round.
        selectedMatchDayIndex = null
        publishRounds(results)
    }

    private fun changeMatchDay(matchDayIndex: Int, results: (LeagueDetailMatchesResult) -> Unit) {
        // The index is not range-checked here; `ensureSelectedMatchDay` clears it if it lies past
        // the round's match days.
        selectedMatchDayIndex = matchDayIndex
        publishRounds(results)
    }

    private fun ensureSelectedMatchDay(round: LeagueRound) {
        if (round.matchDays.isEmpty()) {
            selectedMatchDayIndex = null
            return
        }

        selectedMatchDayIndex?.let {
            if (it >= round.matchDays.size) selectedMatchDayIndex = null
        }

        // Each day is scored by the smaller absolute distance from today to either its start or
        // its end. A day running from ten to three days ago scores 3, and a day starting in five
        // days scores 5, so the first day is picked. `sortedBy` is stable, so ties keep their list
        // order.
        if (selectedMatchDayIndex == null) {
            // The match day closest to today comes first
            val dates = round.matchDays.sortedBy { matchDay ->
                min(
                    a = kotlin.math.abs(matchDay.fromDate.daysBetween(Date())),
                    b = kotlin.math.abs(matchDay.toDate.daysBetween(Date())),
                )
            }
            // `dates[0]` cannot fail because empty match-day lists returned early above. The
            // chosen day is then mapped back to its position in the unsorted list.
            val index = round.matchDays.indexOfOrNull(dates[0])
            selectedMatchDayIndex = index ?: 0
        }
    }

    /**
     * The loaded matches are requested by the selected round and match-day indices plus the group
     * id. If no round or match day is selected, an empty match list is emitted for the group
     * straight away.
     */
    private fun loadGroupMatches(groupId: String, results: (LeagueDetailMatchesResult) -> Unit) {
        val roundIndex = selectedRoundIndex
        val matchDayIndex = selectedMatchDayIndex
        if (roundIndex != null && matchDayIndex != null) {
            val indexTuple = toTuple2(roundIndex, matchDayIndex) ?: return
            interactor
                .loadMatches(
                    leagueId = interactor.leagueId,
                    round = indexTuple.value1,
                    matchDay = indexTuple.value2,
                    groupId = Id(groupId),
                )
                .onFulfilled { (matches, info) ->
                    results.invoke(
                        LeagueDetailMatchesResult.loadedMatchesForGroup(
                            groupId = groupId,
                            matches = matches,
                            info = info,
                        )
                    )
                }
                .fail {
                    // On failure the error is shown and an empty list is still emitted, so the
                    // group gets a result either way.
                    messageBarManager.reportError(error = it)
                    results.invoke(LeagueDetailMatchesResult.loadedMatchesForGroup(groupId = groupId, matches = emptyList(), info = emptyList()))
                }
        } else {
            results.invoke(LeagueDetailMatchesResult.loadedMatchesForGroup(groupId = groupId, matches = emptyList(), info = emptyList()))
        }
    }
    //endregion

    /**
     * [MVIPresenter] handling methods implementation.
     */
    override fun performAction(action: LeagueDetailMatchesAction, results: (LeagueDetailMatchesResult) -> Unit) = when (action) {
        is LeagueDetailMatchesAction.changeMatchDay -> changeMatchDay(action.matchDayIndex, results)
        is LeagueDetailMatchesAction.changeRound -> changeRound(action.roundId, results)
        is LeagueDetailMatchesAction.loadMatches -> loadGroupMatches(action.groupId, results)
        is LeagueDetailMatchesAction.openMatch -> openMatch(action.matchId)
        // `observeSkippingFirst` avoids a second publish of the values already used by the direct
        // call.
        LeagueDetailMatchesAction.onAppear -> {
            publishRounds(results)
            interactor.league.observeSkippingFirst { publishRounds(results) }.addTo(to = disposal)
            interactor.usersLoading.observeSkippingFirst { publishRounds(results) }.addTo(to = disposal)
        }
        LeagueDetailMatchesAction.onDismiss -> disposal.disposeAll()
    }

    /**
     * `loadedRounds` rebuilds the state from scratch, which drops any group matches loaded
     * earlier. It reads the presenter's `selectedMatchDayIndex`, which `publishRounds` has just
     * validated against this `selectedRound`.
     */
    override fun reduce(currentViewState: LeagueDetailMatchesState, result: LeagueDetailMatchesResult): LeagueDetailMatchesState {
        return when (result) {
            is LeagueDetailMatchesResult.loadedRounds -> {
                val leagueRound = result.rounds.map { mapper.toRoundItem(leagueRound = it) }
                val item = mapper.toRoundItem(leagueRound = result.selectedRound)
                var matchDayItem: LeagueMatchDayItem? = null
                // The index is null only when the round has no match days, and then no match-day
                // item is set.
                selectedMatchDayIndex?.let { selectedMatchDay ->
                    matchDayItem = mapper.toMatchDayItem(
                        index = selectedMatchDay,
                        leagueMatchDay = result.selectedRound.matchDays[selectedMatchDay],
                    )
                }
                val roundsItem = LeagueDetailMatchesRoundsItem(
                    rounds = leagueRound,
                    selectedRoundItem = item,
                    selectedMatchDayItem = matchDayItem,
                )
                LeagueDetailMatchesState.setState(roundsItem)
            }
            is LeagueDetailMatchesResult.loadedMatchesForGroup -> when (currentViewState) {
                // Group matches that arrive before any rounds are published are ignored.
                LeagueDetailMatchesState.empty -> currentViewState
                is LeagueDetailMatchesState.setState -> buildMatchState(
                    groupId = result.groupId,
                    item = currentViewState.item,
                    matches = result.matches,
                    info = result.info,
                )
                is LeagueDetailMatchesState.updateMatches -> buildMatchState(
                    groupId = result.groupId,
                    item = currentViewState.item,
                    matches = result.matches,
                    info = result.info,
                )
            }
        }
    }
}
