/*
 * Turns discovery events into the Mixpanel event names and properties sent for them, and gives
 * each suggestions tab action a display name.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.gardator.modules.discovery.event.DiscoveryEvent
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabActionItem

/**
 * The when has no else branch, so each new DiscoveryEvent subtype needs its own case here.
 */
val DiscoveryEvent.mpEventInfo: MPEventInfo
    get() = when (this) {
        is DiscoveryEvent.SuggestionsTabOpen -> {
            MPEventInfo(
                name = "Pageview",
                properties = mapOf("Page name" to "Discovery"),
            )
        }
        is DiscoveryEvent.SuggestionsTabSuggestionsShown -> {
            MPEventInfo(name = "Suggestions shown", properties = mapOf("Count" to count))
        }
        is DiscoveryEvent.MatchDetailOpen -> {
            MPEventInfo(name = "Click match cell", properties = mapOf("Match id" to matchId))
        }
        is DiscoveryEvent.ActionClicked -> {
            MPEventInfo(name = "Click action", properties = mapOf("Action" to action.mpName))
        }
    }

/**
 * Any item other than the first two is reported as "Create match".
 */
val SuggestionsTabActionItem.mpName: String
    get() = if (this == SuggestionsTabActionItem.seeAllSuggestions) "See all"
    else if (this == SuggestionsTabActionItem.checkFilters) "Check filters"
    else "Create match"
