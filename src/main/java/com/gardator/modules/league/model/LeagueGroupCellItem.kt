/*
 * Holds a league group's id, name and position; matches defaults to null and, being var, can be
 * assigned later.
 */
package com.gardator.modules.league.model

data class LeagueGroupCellItem(
    val groupId: String,
    val name: String,
    val position: Int,
    var matches: List<LeagueMatchCellItem>? = null
)
