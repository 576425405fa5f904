/*
 * Predicate that is true when a match player's userId equals the id of the given user.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.people.User

internal class JoinPlayerMatcher(
    private val user: User
) : (MatchPlayer) -> Boolean {

    override fun invoke(player: MatchPlayer): Boolean {
        return player.userId == user.id
    }

}
