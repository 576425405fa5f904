/*
 * Hosts the edit-profile screen in a Compose fragment: setupContent passes the LiveData view state
 * and the action dispatcher unchanged to ProfileMenuEditProfileView, so the fragment itself keeps
 * no state.
 */
package com.gardator.modules.profile.menu.editProfile

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.mozart.architecture.mvi.ComposeFragment

class ProfileMenuEditProfileFragment:
    ComposeFragment<ProfileMenuEditProfileViewState, ProfileMenuEditProfileViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<ProfileMenuEditProfileViewState>,
        dispatcher: (ProfileMenuEditProfileViewAction) -> Unit
    ) {
        ProfileMenuEditProfileView(
            viewState = viewState,
            dispatch = dispatcher
        )
    }
}
