/*
 * View actions for spot request voting: voting on a user, tapping a user, joining, and subscribing
 * or unsubscribing.
 */
package com.gardator.modules.match.model.spotrequest

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchVoteSpotRequestsViewAction : ViewAction {

    /**
     * Pairs the approve or reject choice with the target user and a vote count.
     */
    data class onVote(
        val approved: Boolean,
        val userId: String,
        val votes: Int,
    ) : MatchVoteSpotRequestsViewAction()

    data class onTapUser(
        val userId: String
    ) : MatchVoteSpotRequestsViewAction()

    data object onJoin : MatchVoteSpotRequestsViewAction()

    data object subscribe : MatchVoteSpotRequestsViewAction()

    data object unsubscribe : MatchVoteSpotRequestsViewAction()

}
