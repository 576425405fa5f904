/*
 * One user's approve or reject vote on a join request.
 */
package com.dalsatia.model

data class MatchJoinRequestVote(
    val userId: Id,
    val approved: Boolean
)
