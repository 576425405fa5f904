/*
 * Player user kinds: Anonymous has only a name, while Default and Premium share a name, an
 * optional imageUrl and an isMe flag.
 */
package com.synedor.figma.player

import com.synedor.figma.Figma

sealed class ModelUser : Figma.Player.Model.User() {
    data class Anonymous(
        val name: String
    ) : ModelUser()

    data class Default(
        val name: String,
        val imageUrl: String?,
        val isMe: Boolean
    ) : ModelUser()

    data class Premium(
        val name: String,
        val imageUrl: String?,
        val isMe: Boolean
    ) : ModelUser()
}
