/*
 * Describes one match cell: two teams, status, date, optional result, walkover entries and whether
 * the user plays.
 */
package com.gardator.modules.league.model

import java.util.Date

data class LeagueMatchCellItem(
    val teamA: LeagueMatchTeamItem,
    val teamB: LeagueMatchTeamItem,
    val status: LeagueMatchCellStatus,
    val matchDate: Date,
    val matchId: String,
    val matchResult: LeagueMatchResultItem?,
    val walkoverList: List<String>,
    val userIsPlayer: Boolean
)
