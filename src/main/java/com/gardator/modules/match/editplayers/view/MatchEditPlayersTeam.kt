package com.gardator.modules.match.editplayers.view

/**
 * One team of the edit-players screen: its slots in display order, with the empty slot last.
 */
data class MatchEditPlayersTeam(
    val id: String,
    val name: String,
    val slots: List<MatchEditPlayersTeamSlot>
)
