/*
 * Immutable value with a name, an address, a tenant flag and an optional image string.
 */
package com.gardator.modules.player_activity.model.detail

data class PlayerActivityLocationItem(
    val name: String,
    val address: String,
    val isTenant: Boolean,
    val image: String?,
)
