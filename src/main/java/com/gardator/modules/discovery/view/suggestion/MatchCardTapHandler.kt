/*
 * A card tap callback that ignores the tapped view item. It sends matchSuggestionTapped with the
 * id of the match it was built with, so the id always comes from the stored match and not from the
 * UI model.
 */
package com.gardator.modules.discovery.view.suggestion

import com.gardator.modules.discovery.view.suggestion.card.SuggestedMatchCardViewItem

internal class MatchCardTapHandler(
    private val dispatcher: Function1<SuggestionsTabViewAction, Unit>,
    private val matchItem: SuggestionsTabMatchItem
) : Function1<SuggestedMatchCardViewItem, Unit> {
    override fun invoke(it: SuggestedMatchCardViewItem) {
        dispatcher.invoke(SuggestionsTabViewAction.matchSuggestionTapped(matchItem.id))
    }
}
