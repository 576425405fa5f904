/*
 * Action results for spot request voting: a loading flag change, and payload-free signals that the
 * view was unsubscribed, updated or dismissed.
 */
package com.gardator.modules.match.model.spotrequest

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchVoteSpotRequestsActionResult : ActionResult {

    data class loadingUpdated(val isLoading: Boolean) : MatchVoteSpotRequestsActionResult()

    data object unsubscribed : MatchVoteSpotRequestsActionResult()

    data object viewUpdated : MatchVoteSpotRequestsActionResult()

    data object viewDismissed : MatchVoteSpotRequestsActionResult()

}
