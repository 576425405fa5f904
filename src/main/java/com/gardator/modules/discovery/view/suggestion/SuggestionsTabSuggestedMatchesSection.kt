/*
 * Holds one suggested-matches section's display state; only the integer title and subtitle must be
 * supplied.
 */
package com.gardator.modules.discovery.view.suggestion

data class SuggestionsTabSuggestedMatchesSection(
    val isLoading: Boolean = false,
    val title: Int,
    val subtitle: Int,
    val quickAction: SuggestionsTabActionItem? = null,
    val suggestions: SuggestionsTabSuggestedMatches? = null
)
