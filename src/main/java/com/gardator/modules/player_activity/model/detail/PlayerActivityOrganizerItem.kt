/*
 * Immutable value in which id, name and picture may each be null, alongside a call-enabled flag.
 */
package com.gardator.modules.player_activity.model.detail

data class PlayerActivityOrganizerItem(
    val id: String?,
    val name: String?,
    val picture: String?,
    val isCallEnabled: Boolean
)
