/*
 * A row's player slot: either an empty slot or a player with optional id and photo.
 */
package com.gardator.modules.activity.model

sealed class ActivityListPlayerItem {
    object empty : ActivityListPlayerItem()

    data class player(
        val id: String?,
        val name: String,
        val photo: String?,
        val isHighlighted: Boolean
    ): ActivityListPlayerItem()
}
