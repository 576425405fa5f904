package com.gardator.modules.player_activity.model

/**
 * One selectable gender option; selected marks whether it is currently chosen.
 */
data class PlayerActivityGenderItem(
    val id: String,
    val name: String,
    val selected: Boolean
)
