package com.gardator.modules.league.model

import com.dalsatia.model.match.Match

data class LeagueDetailMatchesRoundsItem(
    val rounds: List<LeagueRoundItem>,
    val selectedRoundItem: LeagueRoundItem,
    val selectedMatchDayItem: LeagueMatchDayItem?
) {
    /**
     * Returns a copy. Only selectedRoundItem receives the matches; the rounds list keeps its old
     * entries.
     */
    fun withRoundMatches(groupId: String, matches: List<Match>): LeagueDetailMatchesRoundsItem {
        return copy(selectedRoundItem = selectedRoundItem.withGroupMatches(groupId, matches))
    }
}
