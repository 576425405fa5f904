/*
 * Results for the score section: an updated match with an optional user id, a stateless signal to
 * show the result, or a failure that carries its exception.
 */
package com.gardator.modules.match.model.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchDetailScoreActionResult : ActionResult {
    data class itemUpdated(val match: Match, val userId: Id?) : MatchDetailScoreActionResult()
    data object showResult : MatchDetailScoreActionResult()
    data class failedWithError(val error: Exception) : MatchDetailScoreActionResult()
}
