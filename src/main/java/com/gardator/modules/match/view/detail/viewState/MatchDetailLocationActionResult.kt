/*
 * Location action results: itemUpdated with a possibly null Match, or loading with a Boolean flag.
 */
package com.gardator.modules.match.view.detail.viewState

import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchDetailLocationActionResult : ActionResult {
    data class itemUpdated(val item: Match?) : MatchDetailLocationActionResult()
    data class loading(val isLoading : Boolean) : MatchDetailLocationActionResult()
}
