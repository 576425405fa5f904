/*
 * Models a league round with its status, group cells and match days, and gives an immutable way to
 * attach match results to a group.
 */
package com.gardator.modules.league.model

import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.modules.league.view.LeagueGroupCellViewState

data class LeagueRoundItem (
    val roundId: String,
    val roundStatus: LeagueRoundStatus,
    val groups: List<LeagueGroupCellViewState>,
    val matchDays: List<LeagueMatchDayItem>,
) {
    /**
     * Returns a copy in which every group whose groupId equals the argument gets its results
     * replaced by the given matches; other groups are kept as they are, and an unknown id leaves
     * all groups unchanged.
     */
    fun withGroupMatches(groupId: String, matches: List<ResultCardViewItem>): LeagueRoundItem =
        copy (
            groups = groups.map {
                when {
                    it.groupId == groupId ->
                        it.copy(results = LeagueGroupCellViewState.MatchResults.matches(matches))

                    else -> it
                }
            }
        )
}
