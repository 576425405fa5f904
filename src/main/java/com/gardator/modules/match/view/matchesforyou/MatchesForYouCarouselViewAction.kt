package com.gardator.modules.match.view.matchesforyou

import com.gardator.mozart.architecture.mvi.ViewAction

/**
 * What the carousel asks for: loading the suggestions, a player's profile or a match's detail.
 */
sealed class MatchesForYouCarouselViewAction : ViewAction {
    object loadSuggestedMatches : MatchesForYouCarouselViewAction()

    data class playerProfileTapped(val userId: String, val sportId: String) : MatchesForYouCarouselViewAction()

    data class matchSuggestionTapped(val matchId: String) : MatchesForYouCarouselViewAction()
}
