/*
 * A team's standings row: its players, position and promotion status.
 */
package com.gardator.modules.league.model

data class LeagueGroupStandingsTeamItem(
    val players: List<LeagueDetailPlayerItem>,
    val teamPosition: Int,
    val status: LeagueGroupStandingsTeamItemStatus,
)
