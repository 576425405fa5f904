/*
 * Which section a container of requests belongs to: pending, approved, or rejected requests.
 */
package com.gardator.modules.match.view.spotrequest.viewState

sealed class MatchVoteSpotRequestsContainerType {
    object pending : MatchVoteSpotRequestsContainerType()
    object approved : MatchVoteSpotRequestsContainerType()
    object rejected : MatchVoteSpotRequestsContainerType()
}
