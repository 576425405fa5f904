/*
 * Holds one row of the chats list: display fields plus an opaque data payload. Equality compares
 * every other field.
 */
package com.gardator.modules.chat.model

import java.util.Date

data class ChatListItem(
    val data: Any,
    val id: String,
    val name: String,
    val description: String?,
    val date: Date?,
    val lastMessage: String?,
    val photos: List<String>,
    val unreadCount: Int,
    val canDelete: Boolean,
    val muted: Boolean,
    val locked: Boolean
) {
    // Equality ignores [data]; the hash depends on the id only.
    override fun equals(other: Any?): Boolean {
        if (other is ChatListItem) {
            // Photo lists must match element by element and in the same order.
            if (id == other.id && name == other.name && description == other.description && date == other.date &&
                lastMessage == other.lastMessage && photos == other.photos && unreadCount == other.unreadCount &&
                canDelete == other.canDelete && muted == other.muted && locked == other.locked
            ) {
                return true
            }
        }
        return false
    }

    /**
     * This stays consistent with equals because equal items always share an id.
     */
    override fun hashCode(): Int = id.hashCode()
}
