/*
 * The match-history screen's actions report their outcomes as these results. They cover the first
 * load of upcoming and past matches, loading further pages of either list, an error and a denial.
 * MatchesPage carries one page of matches, its page number and whether more pages follow.
 */
package com.gardator.modules.match.view.history

import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchHistoryListResult : ActionResult {
    data object LoadingData : MatchHistoryListResult()

    data class LoadedMatches(
        val upcoming: MatchesPage,
        val past: MatchesPage
    ) : MatchHistoryListResult()

    data object LoadingMoreUpcoming : MatchHistoryListResult()
    data class LoadedUpcomingMatchesPage(val page: MatchesPage) : MatchHistoryListResult()

    data object LoadingMorePast : MatchHistoryListResult()
    data class LoadedPastMatchesPage(val page: MatchesPage) : MatchHistoryListResult()

    data class Error(val error: Exception) : MatchHistoryListResult()

    data object Denied : MatchHistoryListResult()

    /**
     * hasMorePages decides whether the state layer shows a load-more control for the list this
     * page feeds.
     */
    data class MatchesPage(
        val items: List<Match>,
        val page: Int,
        val hasMorePages: Boolean
    )
}
