/*
 * Holds the one result the visibility section produces, an updated Match, so a when over it has a
 * single branch.
 */
package com.gardator.modules.match.model.detail

import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchDetailVisibilityActionResult : ActionResult {
    data class itemUpdated(val item: Match) : MatchDetailVisibilityActionResult()
}
