/*
 * Defines the closed set of app events for the discovery module, and every subclass reports the
 * same fixed module name.
 */
package com.gardator.modules.discovery.event

import com.gardator.modules.discovery.view.suggestion.SuggestionsTabActionItem
import com.gardator.mozart.managers.event.IAppEvent

sealed class DiscoveryEvent : IAppEvent {

    /**
     * This is a getter rather than a stored field, so subclasses carry no extra state.
     */
    val moduleName: String
        get() = "Discovery"

    object SuggestionsTabOpen : DiscoveryEvent()
    data class SuggestionsTabSuggestionsShown(val count: Int) : DiscoveryEvent()

    data class ActionClicked(val action: SuggestionsTabActionItem) : DiscoveryEvent()

    data class MatchDetailOpen(val matchId: String) : DiscoveryEvent()

}
