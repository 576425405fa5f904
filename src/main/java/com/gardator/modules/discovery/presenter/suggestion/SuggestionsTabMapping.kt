package com.gardator.modules.discovery.presenter.suggestion

import com.gardator.common_utils.screens.matchCard.GetUserDetailsResult
import com.gardator.modules.discovery.R
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabActionCardItem
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabActionItem
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabSuggestedMatches
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabSuggestedMatchesSection
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabSuggestionCardItem
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestionsResults
import com.gardator.modules.discovery.view.suggestion.label
import com.synedor.compose.icons.GardatorIcon

class SuggestionsTabMapping : ISuggestionsTabMapping {

    /**
     * Counts real matches only. The appended check-filters card never counts toward this
     * threshold.
     */
    private val minSuggestionsCountForStartAMatchCard = 10

    override fun mapSuggestedMatchesState(
        suggestionsResults: MatchSuggestionsResults,
        userDetails: List<GetUserDetailsResult>,
    ): SuggestionsTabSuggestedMatchesSection {
        // Computed before any action cards are added, so the check sees only the matches.
        val startAMatchCardVisible =
            suggestionsResults.matches.size >= minSuggestionsCountForStartAMatchCard

        val suggestions =
            suggestionsResults.matches.map { it.toSuggestedMatch(userDetails) }.toMutableList()

        // The check-filters card always goes last, even when there are no matches; then it is the
        // only item.
        suggestions +=
            SuggestionsTabSuggestionCardItem(
                action = SuggestionsTabActionCardItem(
                    icon = R.drawable.ic_asset_filters,
                    title = R.string.discovery_suggestions_action_nothing_interesting_title,
                    subtitle = R.string.discovery_suggestions_action_nothing_interesting_message,
                    actions = listOf(SuggestionsTabActionItem.checkFilters)
                ),
                label = SuggestionsTabActionItem.checkFilters.label
            )

        if (startAMatchCardVisible) {
            // The insert index is half the match count. With 10 matches it lands at index 5, after
            // five matches. The index is always below the list size, so the check-filters card
            // stays last.
            suggestions.add(
                suggestionsResults.matches.size / 2,
                SuggestionsTabSuggestionCardItem(
                    action = SuggestionsTabActionCardItem(
                        icon = R.drawable.ic_sports_racket,
                        title = R.string.discovery_suggestions_action_start_match_title,
                        subtitle = R.string.discovery_suggestions_action_start_match_message,
                        actions = listOf(SuggestionsTabActionItem.startAMatch)
                    ),
                    label = SuggestionsTabActionItem.startAMatch.label
                )
            )
        }

        // The loaded section's header action is see-all. The empty state offers checkFilters there
        // instead.
        return SuggestionsTabSuggestedMatchesSection(
            isLoading = false,
            title = R.string.discovery_suggestions_matches_for_your_level_section_title,
            subtitle = R.string.discovery_suggestions_matches_for_your_level_subtitle,
            action = SuggestionsTabActionItem.seeAllSuggestions,
            content = SuggestionsTabSuggestedMatches.suggestions(
                suggestions = suggestions
            )
        )
    }

    override fun getEmptyState(): SuggestionsTabSuggestedMatchesSection {
        return SuggestionsTabSuggestedMatchesSection(
            isLoading = false,
            title = R.string.discovery_suggestions_matches_for_your_level_section_title,
            subtitle = R.string.discovery_suggestions_matches_for_your_level_subtitle,
            action = SuggestionsTabActionItem.checkFilters,
            content = SuggestionsTabSuggestedMatches.empty(
                icon = GardatorIcon.sportsclubsSportBackground56,
                title = R.string.discovery_suggestions_matches_for_your_level_empty_title,
                validation = R.string.discovery_suggestions_matches_for_your_level_empty_message,
                actions = listOf(SuggestionsTabActionItem.startAMatch)
            )
        )
    }

    override fun getLoadingState(): SuggestionsTabSuggestedMatchesSection {
        // The loading state has no header action and no content, so only the title and subtitle
        // show.
        return SuggestionsTabSuggestedMatchesSection(
            isLoading = true,
            title = R.string.discovery_suggestions_matches_for_your_level_section_title,
            subtitle = R.string.discovery_suggestions_matches_for_your_level_subtitle,
            action = null,
            content = null
        )
    }
}
