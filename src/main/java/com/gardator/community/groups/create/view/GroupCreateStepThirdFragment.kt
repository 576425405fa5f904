/*
 * Hosts the third group-creation step in a fragment. The base class supplies the view-state
 * LiveData and the action dispatcher, and both are passed unchanged to the composable.
 */
package com.gardator.community.groups.create.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.mozart.architecture.mvi.ComposeFragment

class GroupCreateStepThirdFragment :
    ComposeFragment<GroupCreateStepThirdViewState, GroupCreateViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<GroupCreateStepThirdViewState>,
        dispatcher: (GroupCreateViewAction) -> Unit
    ) {
        GroupCreateStepThirdView(viewState = viewState, dispatch = dispatcher)
    }
}
