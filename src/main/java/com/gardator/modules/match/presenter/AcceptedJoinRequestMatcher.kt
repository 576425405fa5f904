/*
 * Predicate over join requests that is true only when a request is approved and its user already
 * appears among the match's players.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchJoinRequest
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.players

internal class AcceptedJoinRequestMatcher(
    private val match: Match
) : (MatchJoinRequest) -> Boolean {

    override fun invoke(request: MatchJoinRequest): Boolean {
        // The status check runs first, so the player scan only happens for approved requests.
        return request.status == MatchJoinRequestStatus.approved && match.players.any(JoinRequestPlayerMatcher(request))
    }
}
