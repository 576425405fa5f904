/*
 * Renders the tenants profile screen in a fragment by passing the LiveData state and the action
 * dispatcher it receives straight through to ProfileTenantsView.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsAction
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class ProfileTenantsFragment : ComposeFragment<ProfileTenantsState, ProfileTenantsAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<ProfileTenantsState>,
        dispatcher: (ProfileTenantsAction) -> Unit,
    ) {
        // The dispatcher is passed on as dispatchAction, so actions are not mapped or filtered on
        // the way.
        ProfileTenantsView(
            viewState = viewState,
            dispatchAction = dispatcher
        )
    }
}
