/*
 * Turns league domain models into the view items of the matches screen. `toRoundItem` builds a
 * round with its mapped status, one match-day item per position, and one group cell per group, and
 * the presenter uses it for every round in the list. Result cards depend on the interactor's
 * current user and on its user lookup for each player.
 */
package com.gardator.modules.league.presenter

import com.dalsatia.model.league.LeagueMatchDay
import com.dalsatia.model.league.LeagueMatchDetails
import com.dalsatia.model.league.LeagueRound
import com.dalsatia.model.league.RoundStatus
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.players
import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.common_utils.model.results.mapWithAbsentTeams
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.putOrRemove
import com.gardator.modules.league.extension.roundTitle
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.model.LeagueMatchDayItem
import com.gardator.modules.league.model.LeagueRoundItem
import com.gardator.modules.league.model.LeagueRoundStatus
import com.gardator.modules.league.view.LeagueGroupCellViewState

internal data class LeagueDetailMatchesViewMapper(
    private val interactor: LeagueDetailInteractor,
) {

    /**
     * Cells follow group order. The position is the group's index, the title comes from
     * `roundTitle` at that index, and every cell starts with loading results.
     */
    private fun buildGroupCells(round: LeagueRound): List<LeagueGroupCellViewState> {
        return round.groups.mapIndexed { groupIndex, group ->
            LeagueGroupCellViewState(
                groupId = group.id.value,
                name = round.roundTitle(position = groupIndex),
                position = groupIndex,
                results = LeagueGroupCellViewState.MatchResults.loading,
            )
        }
    }

    /**
     * The `when` has no else branch, so a new `RoundStatus` case must be mapped here before this
     * compiles.
     */
    private fun toRoundStatus(roundStatus: RoundStatus): LeagueRoundStatus {
        return when (roundStatus) {
            RoundStatus.closed -> LeagueRoundStatus.closed
            RoundStatus.future -> LeagueRoundStatus.future
            RoundStatus.next -> LeagueRoundStatus.next
            RoundStatus.ongoing -> LeagueRoundStatus.ongoing
            RoundStatus.upcoming -> LeagueRoundStatus.upcoming
        }
    }

    /**
     * Returns null when there is no current user, and the presenter drops such cards. Players
     * without a `userId` contribute no user. Walkover absent-team ids are turned into strings with
     * nulls removed, and matches without walkover details get an empty list.
     */
    fun toResultCardViewItem(match: Match, matchDetails: LeagueMatchDetails?): ResultCardViewItem? {
        val user = interactor.currentUser ?: return null
        val userIds = match.players.mapNotNullCatching { player ->
            player.userId?.let { userId -> interactor.findUser(userId = userId) }
        }
        return match.mapWithAbsentTeams(
            users = userIds,
            userId = user.id,
            absentTeams = matchDetails?.walkoverDetails?.absentMatchTeamIds?.mapNotNull { it?.toString() } ?: emptyList(),
        )
    }

    /**
     * `matchDayId` is the day's position within its round, not a domain id, which matches the
     * index convention the presenter uses for `selectedMatchDayIndex`. Each group key of
     * `matchesId` is passed to `putOrRemove` with a null value.
     */
    fun toMatchDayItem(index: Int, leagueMatchDay: LeagueMatchDay) = LeagueMatchDayItem(
        matchDayId = index,
        matchesMap = mutableMapOf<String, List<ResultCardViewItem>>().also {
            leagueMatchDay.matchesId.entries.forEach { entry ->
                it.putOrRemove(key = entry.key.value, value = null)
            }
        }
    )

    /**
     * Match days are indexed by their position in `leagueRound.matchDays`, so the presenter's
     * indices line up with `matchDays` here.
     */
    fun toRoundItem(leagueRound: LeagueRound): LeagueRoundItem {
        val matchdays = leagueRound.matchDays.mapIndexed { i, day ->
            toMatchDayItem(index = i, leagueMatchDay = day)
        }
        return LeagueRoundItem(
            roundId = leagueRound.id.value,
            roundStatus = toRoundStatus(roundStatus = leagueRound.roundStatus),
            matchDays = matchdays,
            groups = this.buildGroupCells(round = leagueRound),
        )
    }
}
