/*
 * Records one user's approve or reject vote on a join request.
 */
package com.dalsatia.model.match

import com.dalsatia.model.generic.Id

data class MatchJoinRequestVote(
    val userId: Id,
    val approved: Boolean
)
