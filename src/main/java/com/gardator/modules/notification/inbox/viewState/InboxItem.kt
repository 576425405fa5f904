package com.gardator.modules.notification.inbox.viewState

/**
 * One chip of the inbox; `badge` marks unread content behind it.
 */
sealed class InboxItem {
    abstract val badge: Boolean

    data class notification(override val badge: Boolean = false) : InboxItem()

    data class chat(override val badge: Boolean = false) : InboxItem()

    companion object {
        fun defaultOptions(): List<InboxItem> = listOf(notification(), chat())
    }
}
