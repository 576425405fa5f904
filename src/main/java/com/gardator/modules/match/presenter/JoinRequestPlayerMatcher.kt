/*
 * Predicate used by AcceptedJoinRequestMatcher: true when a match player's userId equals the join
 * request's userId.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.match.MatchJoinRequest
import com.dalsatia.model.match.MatchPlayer

internal class JoinRequestPlayerMatcher(
    private val request: MatchJoinRequest
) : (MatchPlayer) -> Boolean {

    override fun invoke(player: MatchPlayer): Boolean {
        return player.userId == request.userId
    }
}
