/*
 * Holds the match suggestions as one value; the list may be empty.
 */
package com.gardator.modules.discovery.view.suggestion.card

data class MatchSuggestionsResults(
    val matches: List<MatchSuggestion>,
)
