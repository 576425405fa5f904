/*
 * Immutable screen state holding the suggestion items to show and a loading flag.
 */
package com.gardator.modules.match.view.friendsMatches

import com.gardator.mozart.architecture.mvi.ViewState

data class FriendsMatchesListViewState(
    val suggestedMatches: List<FriendsMatchSuggestionItem>,
    val isLoading: Boolean
) : ViewState
