// Stand-in for ChatKit (com.github.stfalcon:chatkit, not served): one message of a conversation.
package com.stfalcon.chatkit.commons.models

import java.util.Date

interface IMessage {
    fun getId(): String
    fun getText(): String?
    fun getUser(): IUser
    fun getCreatedAt(): Date?
}
