/*
 * Fragment that renders the groups screen with Compose, passing the state LiveData and the action
 * dispatcher unchanged to GroupsView.
 */
package com.gardator.community.groups.main.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class GroupsFragment : ComposeFragment<GroupsViewState, GroupsViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<GroupsViewState>,
        dispatcher: (GroupsViewAction) -> Unit
    ) {
        GroupsView(viewState, dispatcher)
    }
}
