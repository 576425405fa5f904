/*
 * One pending join request: the requesting user, level data, vote counts and its voting status.
 */
package com.gardator.modules.match.view.detail

data class MatchDetailPendingJoinRequestItem internal constructor(
    val userInfo: MatchDetailJoinRequestUserInfoItem,
    val levelValue: String?,
    val levelConfidence: Double?,
    val numberOfVotes: Int,
    val requiredVotes: Int,
    val status: MatchDetailPendingJoinRequestStatus
)
