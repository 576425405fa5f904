/*
 * Pairs a team's nullable id with its list of players, which may be empty.
 */
package com.gardator.modules.league.model

data class LeagueMatchTeamItem(
    val id: String?,
    val players: List<LeagueMatchPlayerItem>
)
