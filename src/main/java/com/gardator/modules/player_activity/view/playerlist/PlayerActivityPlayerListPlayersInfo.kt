/*
 * Players of an activity together with its maximum player count.
 */
package com.gardator.modules.player_activity.view.playerlist

data class PlayerActivityPlayerListPlayersInfo(
    val players: List<PlayerActivityPlayerListPlayerItem>,
    val maxPlayers: Int
)
