/*
 * Holds a match team for the feed as a plain id string and its converted players.
 */
package com.gardator.modules.social.feed.model

import com.dalsatia.model.match.MatchTeam

data class MatchTeamItem(
    val teamId: String,
    val teamPlayers: List<MatchPlayerItem>,
) {
    companion object {
        /**
         * Player order is kept, since map walks the players list in sequence.
         */
        fun fromMatchTeam(matchTeam: MatchTeam): MatchTeamItem {
            return MatchTeamItem(
                teamId = matchTeam.id.value,
                teamPlayers = matchTeam.players.map { MatchPlayerItem.fromMatchPlayer(it) }
            )
        }
    }
}
