/*
 * Holds a players card's capacity, required count, a flag to hide it, and the player avatars.
 */
package com.gardator.common_utils.views

data class PlayersCardViewItem(
    val maxPlayers: Int,
    val requiredPlayers: Int,
    val hideRequiredPlayers: Boolean,
    val players: List<PlayersCardAvatarViewItem>,
)
