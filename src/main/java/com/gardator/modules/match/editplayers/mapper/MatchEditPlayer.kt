package com.gardator.modules.match.editplayers.mapper

import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeamPlayerType

/**
 * A player of the edit-players screen as the swap use case needs it: the slot's id and which kind
 * of id it is (user, contact or club player).
 */
data class MatchEditPlayer(
    val id: String,
    val type: MatchEditPlayersTeamPlayerType
)
