/*
 * Hosts the profile groups grid in a ComposeFragment typed by ProfileGroupsViewState and
 * ProfileGroupsViewAction. setupContent hands the state LiveData and the dispatcher to
 * ProfileGroupsView unchanged.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewAction
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class ProfileGroupsGridFragment :
    ComposeFragment<ProfileGroupsViewState, ProfileGroupsViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<ProfileGroupsViewState>,
        dispatcher: (ProfileGroupsViewAction) -> Unit
    ) {
        // The arguments are positional, so their order must match ProfileGroupsView's parameters.
        ProfileGroupsView(viewState,dispatcher)
    }
}
