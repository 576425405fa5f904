/*
 * Sealed content of the suggested-matches area: a list of cards, or an empty state.
 */
package com.gardator.modules.discovery.view.suggestion

import androidx.annotation.StringRes
import com.synedor.compose.icons.GardatorIcon

/**
 * @suppress
 */
sealed class SuggestionsTabSuggestedMatches {

    data class suggestions(
        val matchesAndCards: List<SuggestionsTabSuggestionCardItem> = listOf(),
    ) : SuggestionsTabSuggestedMatches()

    /**
     * Empty state: title and message are string resource ids, and actions default to an empty
     * list.
     */
    data class empty(
        val icon: GardatorIcon,
        @StringRes val title: Int,
        @StringRes val message: Int,
        val actions: List<SuggestionsTabActionItem> = listOf(),
    ) : SuggestionsTabSuggestedMatches()
}
