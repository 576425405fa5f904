/*
 * One player row: identity, display name and level, role flags, offered actions, and whether it is
 * a contact or a user.
 */
package com.gardator.modules.player_activity.view.playerlist

data class PlayerActivityPlayerListPlayerItem(
    val id: String,
    val displayName: String,
    val level: String?,
    val icon: String?,
    val isYou: Boolean,
    val isOrganizer: Boolean,
    val actionItems: List<PlayerActivityPlayerListPlayerActionItem>,
    val type: PlayerActivityPlayerListPlayerType,
)
