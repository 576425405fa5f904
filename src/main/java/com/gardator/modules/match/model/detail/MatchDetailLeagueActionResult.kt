/*
 * Single result that carries an updated league, where a null league is an allowed value.
 */
package com.gardator.modules.match.model.detail

import com.dalsatia.model.league.League
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchDetailLeagueActionResult: ActionResult {
    data class itemUpdated(val league: League?) : MatchDetailLeagueActionResult()
}
