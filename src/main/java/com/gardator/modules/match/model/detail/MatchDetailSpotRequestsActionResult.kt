/*
 * Results for the spot requests section: one signals that a pending action was handled, and the
 * other carries the updated match.
 */
package com.gardator.modules.match.model.detail

import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchDetailSpotRequestsActionResult : ActionResult {
    data object onPendingActionProcessed : MatchDetailSpotRequestsActionResult()
    data class spotRequestsUpdated(val match: Match) : MatchDetailSpotRequestsActionResult()
}
