/*
 * Result that carries an updated match, which is never null, and the user's level confidence,
 * which may be null.
 */
package com.gardator.modules.match.model.detail

import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchDetailMatchTypeActionResult: ActionResult {
    data class itemUpdated(val match: Match, val userLevelConfidence: Double?): MatchDetailMatchTypeActionResult()
}
