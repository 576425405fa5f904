/*
 * These are the results an MVI action can produce for the suggestions tab: loading, failure,
 * advice cards, match suggestions with user details, chat badge state and contextual menu actions.
 * Because the class is sealed, a `when` over them can be exhaustive.
 */
package com.gardator.modules.discovery.presenter.suggestion

import com.gardator.common_utils.screens.matchCard.GetUserDetailsResult
import com.gardator.common_utils.views.advice.AdviceCardItem
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestionsResults
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class SuggestionsTabActionResult : ActionResult {
    /**
     * refreshing defaults to false, so a result counts as a plain load unless it is flagged as a
     * refresh.
     */
    data class loadingMatchSuggestions(val refreshing: Boolean = false) : SuggestionsTabActionResult()
    object error : SuggestionsTabActionResult()
    data class advices(val items: List<AdviceCardItem>) : SuggestionsTabActionResult()
    data class matchSuggestions(
        val suggestions: MatchSuggestionsResults,
        val userDetails: List<GetUserDetailsResult>,
    ) : SuggestionsTabActionResult()

    data class chatBadgeLoaded(val unread: Boolean) : SuggestionsTabActionResult()
    object clearChatBadge : SuggestionsTabActionResult()
    data class contextualMenuActionsLoaded(val actions: List<SuggestionsFloatingButtonMenuItem>) : SuggestionsTabActionResult()
}
