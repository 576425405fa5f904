package com.gardator.modules.match.view.share.share

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListViewAction
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

/**
 * The screen gets the LiveData itself rather than a current value, so it keeps seeing later
 * states.
 */
class ShareMatchUsersListFragment: ComposeFragment<ShareMatchUsersListViewState, ShareMatchUsersListViewAction>(){


    @Composable
    override fun setupContent(
        viewState: LiveData<ShareMatchUsersListViewState>,
        dispatcher: (ShareMatchUsersListViewAction) -> Unit
    ) {
        // Actions from the screen return through the dispatcher passed in here.
        ShareMatchUsersListScreen(viewState, dispatcher)
    }
}
