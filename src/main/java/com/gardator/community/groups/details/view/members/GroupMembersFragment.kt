/*
 * Hosts the group members screen. The content renders groupMembersView from the live view state
 * and gives it the fragment's dispatcher, then uses OnResume to dispatch onAppear.
 */
package com.gardator.community.groups.details.view.members

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.OnResume

class GroupMembersFragment : ComposeFragment<GroupMembersViewState, GroupMembersViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<GroupMembersViewState>,
        dispatcher: (viewAction: GroupMembersViewAction) -> Unit
    ) {
        groupMembersView(
            viewState = viewState,
            dispatcher = dispatcher
        )
        // onAppear is tagged both MembersActions and MembersEventAction, so one dispatch can reach
        // both kinds of handling.
        OnResume { dispatcher.invoke(GroupMembersViewAction.onAppear) }
    }
}
