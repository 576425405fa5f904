/*
 * Hosts the edit-group-info screen as a ComposeFragment, drawing it with GroupEditInfoView.
 */
package com.gardator.community.groups.edit.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.community.groups.edit.model.GroupEditInfoViewAction
import com.gardator.community.groups.edit.model.GroupEditInfoViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class GroupEditInfoFragment :
    ComposeFragment<GroupEditInfoViewState, GroupEditInfoViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<GroupEditInfoViewState>,
        dispatcher: (GroupEditInfoViewAction) -> Unit,
    ) {
        // State and dispatcher pass straight through, so every action the view raises goes out
        // through this dispatcher.
        GroupEditInfoView(viewState, dispatcher)
    }
}
