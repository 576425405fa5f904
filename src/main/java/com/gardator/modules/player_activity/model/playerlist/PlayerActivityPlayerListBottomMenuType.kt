/*
 * A sealed set of menu actions, each fixing an id and a description; RemovePlayer uses id 1.
 */
package com.gardator.modules.player_activity.model.playerlist

sealed class PlayerActivityPlayerListBottomMenuType(val id: Int, val description: String) {
    object RemovePlayer : PlayerActivityPlayerListBottomMenuType(1, "Remove player")
}
