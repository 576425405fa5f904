/*
 * Hosts the profile menu as Compose content, giving the screen the observed view state and a
 * dispatcher that sends view actions back to the presenter.
 */
package com.gardator.modules.profile.menu

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class ProfileMenuFragment : ComposeFragment<ProfileMenuViewState, ProfileMenuViewAction>() {
    @Composable
    override fun setupContent(viewState: LiveData<ProfileMenuViewState>, dispatcher: (ProfileMenuViewAction) -> Unit) {
        ProfileMenuScreen(viewState, dispatcher)
    }
}
