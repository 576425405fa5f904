/*
 * Inbox preselection choices; each value string differs from its constant name, e.g. chats carries
 * "chat".
 */
package com.gardator.common_utils.communicators

enum class InboxPreselection(val value: String) {
    chats("chat"),
    notification("notification")
}
