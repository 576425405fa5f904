/*
 * Holds one team's row in a league group's standings: the team and its id, average level, points
 * as a BigDecimal, and counts of matches, sets and games with balances.
 */
package com.gardator.modules.league.model

import java.math.BigDecimal

data class LeagueGroupStandingsTeamStatsItem (
    val team: LeagueGroupStandingsTeamItem,
    val teamID: String,
    val averageLevel: Double,
    val points: BigDecimal,
    val matchesPlayed: Int,
    val matchesWon: Int,
    val matchesTied: Int,
    val matchesLost: Int,
    val setsWon: Int,
    val setsBalance: Int,
    val setsLost: Int,
    val gamesWon: Int,
    val gamesBalance: Int,
    val gamesLost: Int
)
