/*
 * Holds the matches view's round list, the selected round and an optional selected match day.
 */
package com.gardator.modules.league.model

import com.gardator.common_utils.model.results.ResultCardViewItem

data class LeagueDetailMatchesRoundsItem(
    val rounds: List<LeagueRoundItem>,
    val selectedRoundItem: LeagueRoundItem,
    val selectedMatchDayItem: LeagueMatchDayItem?
) {
    /**
     * Returns a copy in which only the selected round changes, gaining these matches under the
     * group id; the rounds list and match day stay unchanged.
     */
    fun withRoundMatches(groupId: String, matches: List<ResultCardViewItem>): LeagueDetailMatchesRoundsItem {
        return copy(selectedRoundItem = selectedRoundItem.withGroupMatches(groupId, matches))
    }
}
