/*
 * Sealed set of results for the friends matches list: a loaded suggestion list, an error, or a
 * loading signal.
 */
package com.gardator.modules.match.view.friendsMatches

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class FriendsMatchesListActionResult : ActionResult {
    data class matchSuggestions(
        val friendsMatches: List<FriendsMatchSuggestionItem>
    ) : FriendsMatchesListActionResult()
    object error : FriendsMatchesListActionResult()
    object isLoading : FriendsMatchesListActionResult()
}
