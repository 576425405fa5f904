/*
 * Hosts the privacy settings screen by passing the view state stream and the action dispatcher to
 * ProfileMenuSettingsPrivacyView.
 */
package com.gardator.modules.profile.menu.settingsPrivacy

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.mozart.architecture.mvi.ComposeFragment

class ProfileMenuSettingsPrivacyFragment :
    ComposeFragment<ProfileMenuSettingsPrivacyViewState, ProfileMenuSettingsPrivacyViewAction>() {

  @Composable
  override fun setupContent(
      viewState: LiveData<ProfileMenuSettingsPrivacyViewState>,
      dispatcher: ((ProfileMenuSettingsPrivacyViewAction) -> Unit)
  ) {
    ProfileMenuSettingsPrivacyView(viewState, dispatcher)
  }
}
