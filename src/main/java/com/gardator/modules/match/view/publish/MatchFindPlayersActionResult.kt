/*
 * Results of find-players actions; the only one carries a new loading flag.
 */
package com.gardator.modules.match.view.publish

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchFindPlayersActionResult : ActionResult {
    data class updateLoadingState(val isLoading: Boolean) : MatchFindPlayersActionResult()
}
