/*
 * One gender option with an id, display name and selected flag.
 */
package com.gardator.modules.player_activity.model

data class PlayerActivityGenderItem(
    val itemId: String,
    val itemName: String,
    val itemSelected: Boolean
)
