/*
 * Hosts the profile activity screen as a Compose fragment: the base class supplies the LiveData
 * view state and an action dispatcher, which setupContent passes unchanged to ProfileActivityLive
 * for rendering.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.profile.presenter.ProfileActivityAction
import com.gardator.modules.profile.profile.presenter.ProfileActivityState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class ProfileActivityFragment :
    ComposeFragment<ProfileActivityState, ProfileActivityAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<ProfileActivityState>,
        dispatcher: (ProfileActivityAction) -> Unit
    ) {
        ProfileActivityLive(
            viewState = viewState,
            dispatchAction = dispatcher
        )
    }
}
