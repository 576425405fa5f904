/*
 * Vote buttons are either hidden, or visible with an enabled flag and the user's current vote.
 */
package com.gardator.modules.match.view.spotrequest.viewState

sealed class MatchVoteSpotRequestsVoteButtonsState {
    object hidden : MatchVoteSpotRequestsVoteButtonsState()
    data class visible(val enabled: Boolean, val status: MatchVoteSpotRequestVoteStatus) : MatchVoteSpotRequestsVoteButtonsState()
}
