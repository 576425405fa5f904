/*
 * Adds one lazy-list item per suggestion card to a LazyListScope. Each item is keyed by the card's
 * id and drawn by ItemContentLambda. The key, content-type and content lambdas all get the same
 * list, so a given index refers to the same card in each of them.
 */
package com.gardator.modules.discovery.view.suggestion

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal class SuggestedMatchesItemsBuilder(
    private val matchesAndActions: List<SuggestionsTabSuggestionCardItem>,
    private val dispatcher: Function1<SuggestionsTabViewAction, Unit>,
    private val dirty: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(horizontalList: LazyListScope) {
        // The count is the list size, which keeps every index passed to the three lambdas within
        // bounds. An empty list adds no items.
        horizontalList.items(
            count = matchesAndActions.size,
            key = if (SuggestionCardIdReference != null) {
                // Keys are the cards' ids, so item state follows a card when it moves. The ids
                // must be unique, because the lazy list rejects duplicate keys.
                ItemKeyLambda(SuggestionCardIdReference as Function1<Any?, Any>, matchesAndActions)
            } else null,
            contentType = ItemContentTypeLambda(NullContentTypeLambda, matchesAndActions),
            itemContent = composableLambdaInstance(
                -632812321,
                true,
                ItemContentLambda(matchesAndActions, dispatcher, dirty)
            ) as (@Composable LazyItemScope.(Int) -> Unit)
        )
    }
}
