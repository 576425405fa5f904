/*
 * One player entry for display, keeping its source object untyped.
 */
package com.gardator.modules.profile.profile.model.players

data class ProfilePlayerItem(
    val data: Any,
    val id: String,
    val name: String,
    val picture: String?,
    val levelDescription: String?,
    val interactionDescription: String?
)
