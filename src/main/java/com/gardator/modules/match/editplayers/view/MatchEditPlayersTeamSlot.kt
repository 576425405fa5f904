/*
 * Models one team cell as either a player or an empty place. The view picks a player's action from
 * removable and the switching flags. Slots compare by data-class equality over all fields,
 * including id.
 */
package com.gardator.modules.match.editplayers.view

import java.math.BigDecimal

sealed class MatchEditPlayersTeamSlot(open val id: String) {

    data class player(
        override val id: String,
        val name: String,
        val imageUrl: String?,
        val isMe: Boolean,
        val level: BigDecimal?,
        val removable: MatchEditPlayersTeamSlotRemoveMode?,
        val playerType: MatchEditPlayersTeamPlayerType,
        val leveled: Boolean = true,
    ) : MatchEditPlayersTeamSlot(id = id)

    data class empty(
        override val id: String,
        val team: String,
        val action: MatchEditPlayersEmptySlotAction,
        val leveled: Boolean = true,
    ) : MatchEditPlayersTeamSlot(id = id)
}
