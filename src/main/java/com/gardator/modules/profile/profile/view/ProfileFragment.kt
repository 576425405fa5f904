/*
 * Shows the profile screen as a Compose fragment typed on ProfileState and ProfileAction, passing
 * the observed state LiveData and the action dispatcher unchanged to ProfileView.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.modules.profile.profile.model.ProfileAction
import com.gardator.modules.profile.profile.model.ProfileState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class ProfileFragment : ComposeFragment<ProfileState, ProfileAction>() {

    @Composable
    override fun setupContent(viewState: LiveData<ProfileState>, dispatcher: (ProfileAction) -> Unit) {
        ProfileView(viewState, dispatcher)
    }
}
