/*
 * Groups a list of player items with summary text, a Double progress value, a restriction label, a
 * player cap and two Boolean flags into one immutable value.
 */
package com.gardator.modules.player_activity.model.detail

data class PlayerActivityDetailPlayerStatus(
    val players: List<PlayerActivityDetailPlayerItem>,
    val summary: String,
    val progress: Double,
    val restriction: String,
    val enoughPlayers: Boolean,
    val maxPlayers: Int,
    val showAllPlayersButtonVisible: Boolean,
)
