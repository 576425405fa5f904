/*
 * One standings round, identified by id and index, holding its groups.
 */
package com.gardator.modules.league.model

data class LeagueGroupStandingsRoundItem(
    val roundID: String,
    val roundIndex: Int,
    val groups: List<LeagueGroupStandingsItem>,
)
