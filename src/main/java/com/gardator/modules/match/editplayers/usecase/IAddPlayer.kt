/*
 * Contract for adding players to a match team chosen by team id, either a given contact or user,
 * or the current user.
 */
package com.gardator.modules.match.editplayers.usecase

import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User
import com.gardator.foundation.promise.Promise

interface IAddPlayer {
    fun addPlayerToTeam(
        contact: Contact?,
        user: User?,
        teamId: String
    ): Promise<AddPlayerResult>

    fun selfAddToTeam(teamId: String): Promise<AddPlayerResult>
}
