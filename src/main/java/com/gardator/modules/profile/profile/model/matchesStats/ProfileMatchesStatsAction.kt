/*
 * Defines the view actions of the match statistics section: subscribe and unsubscribe, hiding the
 * section, and two data events, one for a failed fetch and one delivering new matches with their
 * summary.
 */
package com.gardator.modules.profile.profile.model.matchesStats

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchResultSummary
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileMatchesStatsAction : ViewAction {
    object subscribe : ProfileMatchesStatsAction()
    object unsubscribe : ProfileMatchesStatsAction()

    object hideSection : ProfileMatchesStatsAction()

    object statsDataFetchFailed : ProfileMatchesStatsAction()

    data class statsDataChanged(
        val matches: List<Match>,
        val summary: MatchResultSummary,
    ): ProfileMatchesStatsAction()
}
