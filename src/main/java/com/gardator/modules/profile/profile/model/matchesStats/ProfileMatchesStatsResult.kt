/*
 * Lists the results for the match statistics section; statsDataChanged carries the raw matches and
 * summary, unlike the loaded state, which holds a ProfileMatchesStatsStateItem.
 */
package com.gardator.modules.profile.profile.model.matchesStats

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchResultSummary
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileMatchesStatsResult : ActionResult {
    object hidden : ProfileMatchesStatsResult()

    object errorLoadingData : ProfileMatchesStatsResult()

    data class statsDataChanged(
        val matches: List<Match>,
        val summary: MatchResultSummary,
    ): ProfileMatchesStatsResult()
}
