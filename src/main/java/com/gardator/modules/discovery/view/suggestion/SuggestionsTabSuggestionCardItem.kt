/*
 * Pairs a required id with an optional match and an optional action, either of which may be null.
 */
package com.gardator.modules.discovery.view.suggestion

data class SuggestionsTabSuggestionCardItem(
    val match: SuggestionsTabMatchItem? = null,
    val action: SuggestionsTabActionCardItem? = null,
    val id: String
)
