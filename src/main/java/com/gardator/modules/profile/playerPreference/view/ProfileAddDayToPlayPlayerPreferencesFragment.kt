package com.gardator.modules.profile.playerPreference.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesAction
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

/**
 * Passes the LiveData to the view unread, so the view does its own observing and sends user
 * actions through dispatcher.
 */
class ProfileAddDayToPlayPlayerPreferencesFragment : ComposeFragment<ProfileAddDayToPlayPlayerPreferencesState, ProfileAddDayToPlayPlayerPreferencesAction>() {
    
    @Composable
    override fun setupContent(viewState: LiveData<ProfileAddDayToPlayPlayerPreferencesState>, dispatcher: (ProfileAddDayToPlayPlayerPreferencesAction) -> Unit) {
        ProfileAddDayToPlayPlayerPreferencesView(viewState, dispatcher)
    }
    
    /**
     * This screen uses the push animation instead of whatever ComposeFragment supplies.
     */
    override fun getNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.push
    }
}
