/*
 * Declares removing a player from a given team, returning a nullable promise of the resulting
 * Match.
 */
package com.gardator.modules.match.interactor

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.gardator.foundation.promise.Promise

interface IRemovePlayerInteraction {
    fun removePlayer(player: MatchPlayer, team: MatchTeam): Promise<Match>?
}
