/*
 * Declares how the suggested-matches section is built in three states: mapped from match
 * suggestions and user details, empty, or loading.
 */
package com.gardator.modules.discovery.presenter.suggestion

import com.gardator.common_utils.screens.matchCard.GetUserDetailsResult
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabSuggestedMatchesSection
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestionsResults

interface ISuggestionsTabMapping {
    /**
     * Each call returns a whole section, including its title and subtitle.
     */
    fun mapSuggestedMatchesState(
        suggestionsResults: MatchSuggestionsResults,
        userDetails: List<GetUserDetailsResult>,
    ): SuggestionsTabSuggestedMatchesSection
    fun getEmptyState(): SuggestionsTabSuggestedMatchesSection
    fun getLoadingState(): SuggestionsTabSuggestedMatchesSection
}
