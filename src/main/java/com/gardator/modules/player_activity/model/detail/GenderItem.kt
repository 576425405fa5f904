/*
 * A gender name paired with a nullable Int icon.
 */
package com.gardator.modules.player_activity.model.detail

data class GenderItem(
    val name: String,
    val icon: Int?
)
