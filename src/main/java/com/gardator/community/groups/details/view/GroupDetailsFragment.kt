package com.gardator.community.groups.details.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.OnResume

class GroupDetailsFragment : ComposeFragment<GroupDetailsViewState, GroupDetailsViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<GroupDetailsViewState>,
        dispatchAction: (GroupDetailsViewAction) -> Unit
    ) {
        GroupDetailsScreen(viewState, dispatchAction)
        // onAppear is dispatched on every resume, not only on first composition, so returning to
        // this screen sends it again.
        OnResume {
            dispatchAction(GroupDetailsViewAction.onAppear)
        }
    }

}
