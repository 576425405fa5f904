// Stand-in for ChatKit (com.github.stfalcon:chatkit, not served): the author of a message.
package com.stfalcon.chatkit.commons.models

interface IUser {
    fun getId(): String
    fun getName(): String
    fun getAvatar(): String?
}
