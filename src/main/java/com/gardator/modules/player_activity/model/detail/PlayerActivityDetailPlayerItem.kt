/*
 * One player entry in the detail view; id, picture and level may be null.
 */
package com.gardator.modules.player_activity.model.detail

data class PlayerActivityDetailPlayerItem (
    val id: String?,
    val playerName: String,
    val displayName: String,
    val picture: String?,
    val level: String?,
    val isHighlighted: Boolean
)
