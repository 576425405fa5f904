/*
 * Pairs a name with an Int icon; data-class equality compares both fields.
 */
package com.gardator.modules.player_activity.model.detail

data class SportItem(
    val name: String,
    val icon: Int,
)
