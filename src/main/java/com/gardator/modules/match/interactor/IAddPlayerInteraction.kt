package com.gardator.modules.match.interactor

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User
import com.gardator.foundation.promise.Promise

/**
 * Returns Promise<*>, so callers can only await completion or failure.
 */
interface IAddPlayerInteraction {
    /** Add a [user] with [contact] as a player of [team]. */
    fun addPlayer(contact: Contact?, user: User?, team: MatchTeam): Promise<Match>
}
