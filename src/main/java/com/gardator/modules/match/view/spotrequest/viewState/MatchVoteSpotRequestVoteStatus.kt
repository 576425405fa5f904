/*
 * The viewer's vote on one request: approved, rejected, or not yet voted.
 */
package com.gardator.modules.match.view.spotrequest.viewState

sealed class MatchVoteSpotRequestVoteStatus {
    object approved : MatchVoteSpotRequestVoteStatus()
    object rejected : MatchVoteSpotRequestVoteStatus()
    object noVoted : MatchVoteSpotRequestVoteStatus()
}
