/*
 * Error kinds the voting screen reports: fullPlayers or timeExpired.
 */
package com.gardator.modules.match.view.spotrequest.viewState

sealed class MatchVoteSpotRequestsErrorType {
    object fullPlayers : MatchVoteSpotRequestsErrorType()
    object timeExpired : MatchVoteSpotRequestsErrorType()
}
