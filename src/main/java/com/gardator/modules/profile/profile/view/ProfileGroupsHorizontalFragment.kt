/*
 * Shows the horizontal profile groups list as a Compose fragment, passing the
 * ProfileGroupsViewState LiveData and the ProfileGroupsViewAction dispatcher straight to
 * ProfileGroupsHorizontalView.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class ProfileGroupsHorizontalFragment : ComposeFragment<ProfileGroupsViewState, ProfileGroupsViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<ProfileGroupsViewState>,
        dispatcher: (ProfileGroupsViewAction) -> Unit
    ) {
        ProfileGroupsHorizontalView(
            viewState,
            dispatcher
        )
    }
}
