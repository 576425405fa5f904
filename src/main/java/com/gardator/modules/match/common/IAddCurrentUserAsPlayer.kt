/*
 * Adds the current user to a team, as player or not, asynchronously.
 */
package com.gardator.modules.match.common

import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.people.User
import com.gardator.foundation.promise.Promise

interface IAddCurrentUserAsPlayer {
    fun addCurrentUserAsPlayer(user: User, isPlayer: Boolean, team: MatchTeam): Promise<AddCurrentUserAsPlayerResult>
}
