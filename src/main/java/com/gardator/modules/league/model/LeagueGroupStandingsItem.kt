/*
 * One group within a standings round, with its position and classified teams.
 */
package com.gardator.modules.league.model

data class LeagueGroupStandingsItem(
    val groupID: String,
    val name: String,
    val groupPosition: Int,
    val classificationTeams: List<LeagueGroupStandingsTeamStatsItem>,
)
