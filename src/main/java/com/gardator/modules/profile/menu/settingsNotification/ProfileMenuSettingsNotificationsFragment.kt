/*
 * Fragment for the notification settings screen that passes its view state LiveData and action
 * dispatcher straight to a composable.
 */
package com.gardator.modules.profile.menu.settingsNotification

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class ProfileMenuSettingsNotificationsFragment : ComposeFragment<ProfileMenuSettingsNotificationsViewState, ProfileMenuSettingsNotificationsViewAction>() {

    @Composable
    override fun setupContent(viewState: LiveData<ProfileMenuSettingsNotificationsViewState>, dispatcher: (ProfileMenuSettingsNotificationsViewAction) -> Unit) {
        // Rendering and action dispatch both happen inside showSettingsNotifications.
        showSettingsNotifications(viewState, dispatcher)
    }
}
