package com.gardator.modules.chat.view

import com.gardator.modules.chat.model.ChatMessageItem
import com.gardator.modules.chat.model.ChatMessageItem.MessageType
import com.gardator.modules.chat.view.chatkit.ChatKitMessage
import com.stfalcon.chatkit.commons.models.IMessage

/**
 * False for anything that is not a ChatKitMessage carrying a ChatMessageItem, and for messages
 * from other users.
 */
private val IMessage.canBeDeleted: Boolean
    get() {
        val message = chatMessageItem ?: return false
        
        if (!message.userIsMe) {
            return false
        }
        
        // This when is an expression over a sealed type, so a new MessageType will not compile
        // until it is placed on one side.
        return when (message.message) {
            is MessageType.text, is MessageType.image, is MessageType.location, is MessageType.match -> true
            is MessageType.system, is MessageType.deleted, is MessageType.unknown -> false
        }
    }

private val IMessage.chatMessageItem: ChatMessageItem?
    get() {
        // Either cast failing gives null rather than throwing.
        val message = this as? ChatKitMessage
        
        return message?.data as? ChatMessageItem
    }

/**
 * A null item gives false, since `is` never matches null.
 */
val IMessage.isSystemMessage: Boolean get() = chatMessageItem?.message is MessageType.system

private val IMessage.isUnknownMessage: Boolean get() = chatMessageItem?.message is MessageType.unknown
