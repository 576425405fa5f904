/*
 * Contract that merges match suggestions with user detail results into the item list shown on the
 * screen.
 */
package com.gardator.modules.match.view.friendsMatches

import com.gardator.common_utils.screens.matchCard.GetUserDetailsResult
import com.gardator.common_utils.screens.matchCard.MatchSuggestion

interface IFriendsMatchesListMapping {
    fun mapSuggestions(
        suggestionsResults: List<MatchSuggestion>,
        userDetails: List<GetUserDetailsResult>
    ): List<FriendsMatchSuggestionItem>
}
