/*
 * Closed set of actions a suggestion card can offer; each is a singleton, compared by identity.
 */
package com.gardator.modules.discovery.view.suggestion

sealed class SuggestionsTabActionItem {
    object seeAllSuggestions : SuggestionsTabActionItem()
    object startAMatch : SuggestionsTabActionItem()
    object checkFilters : SuggestionsTabActionItem()
}
