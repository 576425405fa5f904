package com.gardator.modules.match.view.share

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.modules.match.view.share.actions.ShareMatchUsersListViewAction
import com.gardator.modules.match.view.share.actions.ShareMatchUsersListViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

/**
 * Scene that shows a list of users to share a match with.
 */
class ShareMatchUsersListFragment : ComposeFragment<ShareMatchUsersListViewState, ShareMatchUsersListViewAction>() {

    @Composable
    override fun ContentView(
        viewState: LiveData<ShareMatchUsersListViewState>,
        dispatcher: (ShareMatchUsersListViewAction) -> Unit
    ) {
        // ShareMatchUsersListView draws the list from the LiveData state, and its actions go back
        // through dispatcher.
        ShareMatchUsersListView(viewState, dispatcher)
    }
}
