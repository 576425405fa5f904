/*
 * Results of the match suggestion actions for the MVI layer: a loaded list of suggestions, or a
 * request to open a match's details or a player's profile for a given sport.
 */
package com.gardator.modules.match.view.matchesforyou

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchesForYouActionResult : ActionResult {
    data class suggestedMatchesLoaded(val matches: List<MatchForYouItem>) : MatchesForYouActionResult()
    data class navigateToMatchDetails(val matchId: String) : MatchesForYouActionResult()
    data class navigateToPlayerProfile(val userId: String, val sport: String) : MatchesForYouActionResult()
}
