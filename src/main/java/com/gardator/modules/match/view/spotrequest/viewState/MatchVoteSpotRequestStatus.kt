/*
 * Overall outcome of a spot request: still pending, approved, or rejected.
 */
package com.gardator.modules.match.view.spotrequest.viewState

sealed class MatchVoteSpotRequestStatus {
    object pending : MatchVoteSpotRequestStatus()
    object approved : MatchVoteSpotRequestStatus()
    object rejected : MatchVoteSpotRequestStatus()
}
