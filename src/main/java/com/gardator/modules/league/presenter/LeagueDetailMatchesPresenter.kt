/*
 * Shows a league's rounds, match days and groups on a matches view, and loads the matches of one
 * group when asked. The presenter keeps a selected round index and match day index. On each
 * refresh it checks both, fills in defaults where needed, maps the domain rounds into UI items and
 * pushes one LeagueDetailMatchesState to the view. Refreshes run when the view is presented and
 * whenever the interactor's league or user-loading stream emits. Group matches are fetched only
 * once both selections exist, and each match is mapped with its details, its players' user data
 * and its score rows.
 */
package com.gardator.modules.league.presenter

import com.dalsatia.model.Id
import com.dalsatia.model.LeagueMatchDay
import com.dalsatia.model.LeagueMatchDetails
import com.dalsatia.model.LeagueRound
import com.dalsatia.model.Match
import com.dalsatia.model.MatchId
import com.dalsatia.model.MatchPlayer
import com.dalsatia.model.MatchResult
import com.dalsatia.model.MatchStatus
import com.dalsatia.model.MatchTeam
import com.dalsatia.model.RoundStatus
import com.dalsatia.model.userIsPlayer
import com.gardator.foundation.extension.contains
import com.gardator.foundation.extension.days
import com.gardator.foundation.extension.firstIndex
import com.gardator.foundation.extension.firstIndexOf
import com.gardator.foundation.extension.lastIndexOf
import com.gardator.foundation.extension.set
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeNext
import com.gardator.modules.league.coordinator.ILeagueCoordinator
import com.gardator.modules.league.event.LeagueEvent
import com.gardator.modules.league.extension.groupName
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.model.LeagueDetailMatchesState
import com.gardator.modules.league.model.LeagueGroupCellItem
import com.gardator.modules.league.model.LeagueMatchCellItem
import com.gardator.modules.league.model.LeagueMatchCellStatus
import com.gardator.modules.league.model.LeagueMatchDayItem
import com.gardator.modules.league.model.LeagueMatchPlayerItem
import com.gardator.modules.league.model.LeagueMatchResultItem
import com.gardator.modules.league.model.LeagueMatchTeamItem
import com.gardator.modules.league.model.LeagueRoundItem
import com.gardator.modules.league.model.LeagueRoundStatus
import com.gardator.modules.league.view.ILeagueDetailMatchesView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import java.util.Date
import kotlin.math.abs
import kotlin.math.min

class LeagueDetailMatchesPresenter(
    private val appEventManager: IAppEventManager,
    private val coordinator: ILeagueCoordinator,
    private val interactor: LeagueDetailInteractor,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager
) : Presenter<ILeagueDetailMatchesView>() {

    /**
     * Holds the subscriptions made in viewPresented; viewDismissed disposes them so later
     * emissions no longer reach the view.
     */
    private val disposal = Disposal()
    /**
     * Null means nothing is chosen yet; checkSelectedMatchDay and checkSelectedRound replace null
     * or too-large values with a computed default.
     */
    private var selectedMatchDayIndex: Int? = null
    private var selectedRoundIndex: Int? = null

    override fun viewPresented() {
        super.viewPresented()
        //refresh view when league is updated
        interactor.league.observeNext { updateViewState() }.add(disposal)

        //refresh view when the user loading state changes
        interactor.loadingUsers.observeNext { updateViewState() }.add(disposal)
        // Renders once right away instead of waiting for the first emission.
        updateViewState()
    }

    override fun viewDismissed() {
        super.viewDismissed()
        disposal.dispose()
    }

    /**
     * If the lookup yields null, the first round is used; the match day is cleared so the closest
     * day of the new round is picked on refresh.
     */
    fun changeRound(roundId: String) {
        val roundIndex = interactor.rounds?.firstIndexOf { it.id.value == roundId } ?: 0
        selectedRoundIndex = roundIndex
        selectedMatchDayIndex = null
        updateViewState()
    }

    fun changeMatchDay(matchDayIndex: Int) {
        selectedMatchDayIndex = matchDayIndex
        updateViewState()
    }

    /**
     * Without both selections the group gets an empty list, so the view never waits on a request
     * that was not sent.
     */
    fun loadMatches(groupId: String) {
        val roundIndex = selectedRoundIndex
        val matchDayIndex = selectedMatchDayIndex
        if (roundIndex == null || matchDayIndex == null) {
            view?.setMatchesOnGroup(groupId, emptyList())
            return
        }

        // value1 holds the matches and value2 their details; each match is paired with the detail
        // whose matchId equals its id, or with null if none matches, and failures go to the
        // message bar.
        interactor.loadMatches(interactor.leagueId, roundIndex, matchDayIndex, Id(groupId))
            .then { result ->
                val matches = result.value1
                val matchesDetails = result.value2
                view?.setMatchesOnGroup(
                    groupId,
                    matches.map { match -> match.toUIItem(matchesDetails.firstOrNull { it.matchId == match.id }) })
            }
            .fail(messageBarManager::reportError)
    }

    /**
     * Does nothing until the league is loaded or when the id is empty; the open event is sent only
     * if the coordinator returns an intent to show.
     */
    fun openMatch(matchId: String) {
        val league = interactor.league.value ?: return
        if (matchId.isNotEmpty()) {
            coordinator.matchDetailIntent(MatchId(matchId))?.let {
                appEventManager.sendEvent(LeagueEvent.leagueMatchOpen(league))
                navigationManager.show(it)
            }
        }
    }

    private fun checkSelectedRound() {
        val rounds = interactor.rounds

        if (rounds == null) {
            selectedRoundIndex = null
            return
        }

        //validate if selected round is not out of bounds
        if (selectedRoundIndex != null && selectedRoundIndex!! >= rounds.size) {
            selectedRoundIndex = null
        }

        //if no round is selected, use the last round that has groups and matches
        if (selectedRoundIndex == null) {
            // Picks the last round that has groups and at least one match day with matches; e.g.
            // with rounds [A with matches, B without groups] the index is 0, and if no round
            // qualifies it is also 0.
            selectedRoundIndex = rounds.lastIndexOf { round ->
                return@lastIndexOf round.groups.isNotEmpty() && round.matchDays.contains { matchDay ->
                    return@contains matchDay.matchesId.isNotEmpty()
                }
            } ?: 0
        }
    }

    private fun checkSelectedMatchDay(round: LeagueRound) {
        if (round.matchDays.isEmpty()) {
            selectedMatchDayIndex = null
            return
        }

        //validate if selected matchDay is not out of bounds
        if (selectedMatchDayIndex != null && selectedMatchDayIndex!! >= round.matchDays.size) {
            selectedMatchDayIndex = null
        }

        //if no matchDay is selected, use the matchDay closest to today
        if (selectedMatchDayIndex == null) {
            // Ranks match days by how many days today is from the nearer of their start and end
            // dates; e.g. days ending 5 days ago and starting in 2 days score 5 and 2, so the
            // second wins, and ties keep list order because sortedBy is stable.
            val index =
                round.matchDays.sortedBy { min(abs(it.fromDate.days(Date())), abs(it.toDate.days(Date()))) }[0]
            // The chosen match day is looked up again in the unsorted list to get its real index,
            // with 0 as the fallback.
            selectedMatchDayIndex = round.matchDays.firstIndex(index) ?: 0
        }
    }

    private fun updateViewState() {
        // The round must be settled first, since the match day check needs the selected round.
        checkSelectedRound()

        val rounds = interactor.rounds ?: return
        // With no rounds or no usable round index the view keeps its previous state.
        val selectedRound =
            rounds.getOrNull(selectedRoundIndex ?: return) ?: return
        checkSelectedMatchDay(selectedRound)

        val state = LeagueDetailMatchesState(
            rounds.map { it.toUIItem() },
            selectedRound.toUIItem(),
            selectedMatchDayIndex?.let {
                selectedRound.matchDays[it].toUIItem(it)
            }
        )
        view?.setState(state)
    }

    /**
     * Each round item carries its group cells and an item for every match day, indexed by
     * position.
     */
    private fun LeagueRound.toUIItem(): LeagueRoundItem {
        return LeagueRoundItem(
            id.value,
            roundStatus.toStatus(),
            toUIItems(),
            matchDays.mapIndexed { i, leagueMatchDay -> leagueMatchDay.toUIItem(i) }
        )
    }

    /**
     * Match ids become string keys mapped to null; the values are left empty here.
     */
    private fun LeagueMatchDay.toUIItem(index: Int): LeagueMatchDayItem {
        val matchesId = mutableMapOf<String, String?>()
        this.matchesId.forEach { matchesId.set(it.key.value, null) }
        return LeagueMatchDayItem(index, matchesId)
    }

    /**
     * Each group cell gets its id, the name groupName gives for its position, that position, and
     * null for its last field.
     */
    private fun LeagueRound.toUIItems(): List<LeagueGroupCellItem> {
        return groups.mapIndexed { index, group ->
            LeagueGroupCellItem(
                group.id.value,
                this.groupName(index),
                index,
                null
            )
        }
    }

    /**
     * One-to-one mapping; because the when is exhaustive, a new RoundStatus value stops
     * compilation until it is mapped here.
     */
    private fun RoundStatus.toStatus(): LeagueRoundStatus {
        return when (this) {
            RoundStatus.future -> LeagueRoundStatus.future
            RoundStatus.upcoming -> LeagueRoundStatus.upcoming
            RoundStatus.ongoing -> LeagueRoundStatus.ongoing
            RoundStatus.next -> LeagueRoundStatus.next
            RoundStatus.closed -> LeagueRoundStatus.closed
        }
    }

    /**
     * Expects at least two teams, taking teams[0] as team A and teams[1] as team B; absent teams
     * come only from walkover details and are empty otherwise.
     */
    private fun Match.toUIItem(matchDetails: LeagueMatchDetails?): LeagueMatchCellItem {
        val status = this.mapLeagueMatchCellStatus()
        val teamA = this.teams[0]
        val teamB = this.teams[1]
        val result = mapResults(this.winnerTeam(), this.results, teamA.id.value, teamB.id.value)
        val teams = listOf(
            LeagueMatchTeamItem(teamA.id.value, teamA.players.map { it.toUIItem() }),
            LeagueMatchTeamItem(teamB.id.value, teamB.players.map { it.toUIItem() })
        )

        return LeagueMatchCellItem(
            teams[0],
            teams[1],
            status,
            this.startDate,
            this.id.value,
            result,
            matchDetails?.walkoverDetails?.absentTeams ?: emptyList(), // present when forfeit
            this.userIsPlayer(interactor.currentUser()?.id)
        )
    }

    /**
     * Data of the loaded user wins over the name and picture stored on the match player; with no
     * userId or no user found, the stored values are used.
     */
    private fun MatchPlayer.toUIItem(): LeagueMatchPlayerItem {
        val user = userId?.let { interactor.userFor(it) }
        return LeagueMatchPlayerItem(
            this.id.value,
            user?.fullName ?: this.name,
            user?.picture ?: this.picture,
            this.levelValue
        )
    }

    /**
     * Folds the eight match statuses into four cell states: not yet played, played but result
     * still open, result given, and expired or canceled.
     */
    private fun Match.mapLeagueMatchCellStatus(): LeagueMatchCellStatus {
        return when (this.status) {
            MatchStatus.pending -> LeagueMatchCellStatus.pending
            MatchStatus.inProgress -> LeagueMatchCellStatus.pending
            MatchStatus.played -> LeagueMatchCellStatus.resultsPending
            MatchStatus.rejected -> LeagueMatchCellStatus.resultsPending
            MatchStatus.validating -> LeagueMatchCellStatus.results
            MatchStatus.confirmed -> LeagueMatchCellStatus.results
            MatchStatus.expired -> LeagueMatchCellStatus.expired
            MatchStatus.canceled -> LeagueMatchCellStatus.expired
        }
    }

    /**
     * Returns null when there are no results or every score is zero, which also holds when no
     * result has any score, since all on an empty list is true.
     */
    private fun mapResults(
        winnerTeam: MatchTeam?,
        results: List<MatchResult>,
        teamAId: String,
        teamBId: String
    ): LeagueMatchResultItem? {
        if (results.isEmpty()) return null

        val noResults = results.flatMap { result ->
            result.scores.map { it.score }
        }.all { it == 0 }

        if (noResults) return null

        // One slot per result, so at most three results are expected; slots without a result stay
        // null.
        val teamAResults = mutableListOf<Int?>(null, null, null)
        val teamBResults = mutableListOf<Int?>(null, null, null)

        // E.g. results [A 6 B 4, A 3 B 6] give A [6, 3, null] and B [4, 6, null]; a team missing
        // from a result's scores gets null in that slot.
        results.forEachIndexed { i, result ->
            if (result.scores.isNotEmpty()) {
                teamAResults[i] = result.scores.firstOrNull { it.teamId.value == teamAId }?.score
                teamBResults[i] = result.scores.firstOrNull { it.teamId.value == teamBId }?.score
            }
        }

        // The winner id is null when the match has no winner team.
        return LeagueMatchResultItem(winnerTeam?.id?.value, teamAResults, teamBResults)
    }
}
