/*
 * Results for the league reschedule section: either an updated match with its user and reschedule
 * data, or a data-object signal that a pending action was handled.
 */
package com.gardator.modules.match.model.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.CanReschedule
import com.dalsatia.model.league.ReschedulePendingRequest
import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchDetailLeagueRescheduleActionResult : ActionResult {
    data class itemUpdated(
        val match: Match?,
        val userId: Id?,
        val rescheduleInfo: Pair<CanReschedule, List<ReschedulePendingRequest>>?
    ) : MatchDetailLeagueRescheduleActionResult()

    data object onPendingActionProcessed : MatchDetailLeagueRescheduleActionResult()
}
