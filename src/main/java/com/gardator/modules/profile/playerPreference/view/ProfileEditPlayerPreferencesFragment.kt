/*
 * Connects the edit-player-preferences screen to the shared compose fragment base. setupContent
 * passes the state LiveData and action dispatcher unchanged to ProfileEditPlayerPreferencesView.
 * getNavigationAnimation is not overridden here, so the base class's animation applies.
 */
package com.gardator.modules.profile.playerPreference.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesAction
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class ProfileEditPlayerPreferencesFragment : ComposeFragment<ProfileEditPlayerPreferencesState, ProfileEditPlayerPreferencesAction>() {
    
    @Composable
    override fun setupContent(viewState: LiveData<ProfileEditPlayerPreferencesState>, dispatcher: (ProfileEditPlayerPreferencesAction) -> Unit) {
        ProfileEditPlayerPreferencesView(viewState = viewState, dispatcher = dispatcher)
    }
}
