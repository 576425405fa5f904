/*
 * Defines the screen's view actions, where each subtype also implements exactly one of the
 * navigation or presentation marker interfaces so that a handler can route it by type.
 */
package com.gardator.modules.match.view.friendsMatches

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class FriendsMatchesListViewAction : ViewAction {
    object closeList : FriendsMatchesListViewAction(),
        FriendsMatchesListNavigationAction

    object loadSuggestedMatch : FriendsMatchesListViewAction(),
        FriendsMatchesListPresentationAction

    /**
     * Carries the id of the tapped suggestion.
     */
    data class matchSuggestionTapped(val id: String) : FriendsMatchesListViewAction(),
        FriendsMatchesListNavigationAction

    data class navigateToPlayerProfile(val userId: String, val sportId: String) : FriendsMatchesListViewAction(),
        FriendsMatchesListNavigationAction

    object openMatchList : FriendsMatchesListViewAction(), FriendsMatchesListNavigationAction
}
