package com.gardator.modules.match.view.friendsMatches

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.mozart.architecture.mvi.ComposeFragment

class FriendsMatchesListFragment : ComposeFragment<FriendsMatchesListViewState, FriendsMatchesListViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<FriendsMatchesListViewState>,
        dispatcher: (action: FriendsMatchesListViewAction) -> Unit
    ) {
        // The LiveData itself is passed on rather than its current value, so later states can
        // reach the screen. User actions return through dispatcher.
        showFriendsMatchesScreen(viewState = viewState, dispatcher = dispatcher)
    }
}
