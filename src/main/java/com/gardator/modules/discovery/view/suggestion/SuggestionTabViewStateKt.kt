/*
 * Extension properties map suggestion-tab items to display resources: toolbar items to a drawable
 * id, action items to a resolved string.
 */
package com.gardator.modules.discovery.view.suggestion

import com.gardator.modules.discovery.R
import com.synedor.utils.getString

/**
 * For chats, an unread state switches to the badged message icon.
 */
val SuggestionsTabGardatorToolbarItem.icon: Int
    get() {
        return when (this) {
            is SuggestionsTabGardatorToolbarItem.chats -> if (unread) R.drawable.ic_message_24_badge else R.drawable.message_24
        }
    }

/**
 * Each of the three sealed subclasses has a branch, so adding a subclass breaks compilation until
 * a branch is added here.
 */
val SuggestionsTabActionItem.label: String
    get() {
        return when (this) {
            is SuggestionsTabActionItem.seeAllSuggestions -> getString(R.string.discovery_suggestions_show_more_content)
            is SuggestionsTabActionItem.checkFilters -> getString(R.string.discovery_suggestions_check_filters)
            is SuggestionsTabActionItem.startAMatch -> getString(R.string.discovery_suggestions_action_create_match)
        }
    }
