/*
 * Hosts the profile header in a fragment built on ComposeFragment, which is typed to
 * ProfileHeaderState and ProfileHeaderAction.
 */
package com.gardator.modules.profile.view.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.model.ProfileHeaderAction
import com.gardator.modules.profile.model.ProfileHeaderState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class ProfileHeaderFragment : ComposeFragment<ProfileHeaderState, ProfileHeaderAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<ProfileHeaderState>,
        dispatcher: (ProfileHeaderAction) -> Unit
    ) {
        // Passes the LiveData state and the dispatcher straight to ProfileHeaderView with a plain
        // Modifier, without reading the state here.
        ProfileHeaderView(Modifier, viewState, dispatcher)
    }
}
