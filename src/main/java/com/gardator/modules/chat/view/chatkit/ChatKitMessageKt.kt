/*
 * Converts a ChatMessageItem into a ChatKitMessage, copying the sender fields into a Sender and
 * filling the text, image, location, match or system field only when message is that subtype.
 * Other subtypes, such as deleted or unknown, leave them all null.
 */
package com.gardator.modules.chat.view.chatkit

import com.gardator.modules.chat.model.ChatMessageItem

fun ChatMessageItem.toChatKitMessage() =
    ChatKitMessage(
        this,
        this.id,
        Sender(
            this.userId,
            this.userName,
            this.userPhotoUrl,
            this.userBadge,
            this.userOnline,
            this.userColor,
        ),
        (message as? ChatMessageItem.MessageType.text)?.text,
        date,
        image = (message as? ChatMessageItem.MessageType.image)?.let { ChatKitMessage.Image(it.url) },
        location = (message as? ChatMessageItem.MessageType.location)?.let {
            ChatKitMessage.Location(it.lat, it.lon)
        },
        matchDetail = (message as? ChatMessageItem.MessageType.match)?.let {
            ChatKitMessage.Match(it.match)
        },
        systemMessage = (message as? ChatMessageItem.MessageType.system)?.message,
    )
