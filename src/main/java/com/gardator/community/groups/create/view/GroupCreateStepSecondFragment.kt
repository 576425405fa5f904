/*
 * Hosts the second group-creation step in a Compose fragment and hands its LiveData state and
 * action dispatcher directly to showSecondStep.
 */
package com.gardator.community.groups.create.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class GroupCreateStepSecondFragment : ComposeFragment<GroupCreateStepSecondViewState, GroupCreateViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<GroupCreateStepSecondViewState>,
        dispatcher: (GroupCreateViewAction) -> Unit
    ) {
        showSecondStep(viewState, dispatcher)
    }
}
