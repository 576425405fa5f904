package com.gardator.community.groups.create.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.mozart.architecture.mvi.ComposeFragment

class GroupCreateStepFirstFragment: ComposeFragment<GroupCreateStepFirstViewState, GroupCreateViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<GroupCreateStepFirstViewState>,
        dispatcher: (GroupCreateViewAction) -> Unit
    ) {
        // Rendering is handed to renderStepFirst, together with the live state and the action
        // dispatcher.
        renderStepFirst(viewState, dispatcher)
    }
}
