/*
 * Function object returning a team's players as an Iterable, so teams can be flattened into
 * players.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam

internal object TeamPlayersSelector : (MatchTeam) -> Iterable<MatchPlayer> {

    override fun invoke(team: MatchTeam): Iterable<MatchPlayer> = team.players
}
