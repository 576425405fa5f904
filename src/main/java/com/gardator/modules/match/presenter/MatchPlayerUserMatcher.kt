package com.gardator.modules.match.presenter

import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.people.User

/**
 * A (MatchPlayer) -> Boolean that returns if a matchplayer's user id matches that of [user].
 */
class MatchPlayerUserMatcher(
        private val user: User
) : (MatchPlayer) -> Boolean {

    /**
     * Compares ids only, so another User instance with the same id matches.
     */
    override fun invoke(player: MatchPlayer) = player.userId == user.id

}
