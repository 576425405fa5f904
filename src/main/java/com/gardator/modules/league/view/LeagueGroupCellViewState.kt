/*
 * Describes one league group row, whose match results are either still loading or a ready list of
 * result cards.
 */
package com.gardator.modules.league.view

import com.gardator.common_utils.model.results.ResultCardViewItem

data class LeagueGroupCellViewState(
    val groupId: String,
    val name: String,
    val position: Int,
    var results: MatchResults,
) {
    sealed class MatchResults {
        data object loading : MatchResults()
        data class matches(val items: List<ResultCardViewItem>) : MatchResults()
    }
}
