/*
 * Pairs a name with an Int icon that, unlike SportItem's, may be null.
 */
package com.gardator.modules.player_activity.model.detail

data class VisibilityItem(
    val name: String,
    val icon: Int?,
)
