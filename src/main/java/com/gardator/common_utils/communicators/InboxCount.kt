/*
 * Unread inbox state; hasUnread is true when unread chats exceed zero or notifications are
 * flagged, so 0 chats with true gives true.
 */
package com.gardator.common_utils.communicators

data class InboxCount(
    val unreadChats: Int = 0,
    val unreadNotifications: Boolean = false
) {

    fun hasUnread() = unreadChats > 0 || unreadNotifications
}
