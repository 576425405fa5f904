/*
 * Three voting states that a pending join request can carry.
 */
package com.gardator.modules.match.view.detail

enum class MatchDetailPendingJoinRequestStatus {
    voteNotAllowed,
    alreadyVoted,
    openToVote
}
