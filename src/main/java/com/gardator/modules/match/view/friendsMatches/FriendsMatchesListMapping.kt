package com.gardator.modules.match.view.friendsMatches

import com.gardator.common_utils.screens.matchCard.MatchSuggestion

internal class FriendsMatchesListMapping : IFriendsMatchesListMapping {

    /**
     * One item per suggestion, in the same order; an empty list maps to an empty list.
     */
    override fun mapSuggestions(
        suggestionsResults: List<MatchSuggestion>,
        userDetails: List<User?>
    ):  List<FriendsMatchSuggestionItem> {
        // Every suggestion gets the full user list.
        return suggestionsResults.map { suggestionsResult ->
            mapSuggestion(suggestionsResult, userDetails)

        }
    }
}
