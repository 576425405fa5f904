/*
 * Sealed toolbar item type; its chats case carries one unread flag.
 */
package com.gardator.modules.discovery.view.suggestion

/**
 * @suppress
 */
sealed class SuggestionsTabGardatorToolbarItem {

    data class chats(val unread: Boolean) : SuggestionsTabGardatorToolbarItem()
}
