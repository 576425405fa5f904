package com.gardator.modules.chat.view.chatkit

import com.stfalcon.chatkit.commons.models.IUser

/**
 * The author of a chat message as the message list shows it: `avatarResource` is the badge drawn
 * over the avatar and `color` the colour resource of the name.
 */
class Sender(
    private val id: String,
    private val name: String,
    val avatarUrl: String?,
    val avatarResource: Int?,
    val online: Boolean,
    val color: Int,
) : IUser {
    override fun getId(): String = id

    override fun getName(): String = name

    override fun getAvatar(): String? = avatarUrl
}
