/*
 * Results the privacy settings presenter emits when work finishes; its reduce step folds each one
 * into the view state.
 */
package com.gardator.modules.profile.menu.settingsPrivacy

import com.gardator.modules.profile.menu.settingsCommon.model.SocialNotificationsSettingsItem
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileMenuSettingsPrivacyActionResult : ActionResult {
  data class socialNotificationsSettingsLoaded(val settings: SocialNotificationsSettingsItem) :
      ProfileMenuSettingsPrivacyActionResult()

  /**
   * A null field means "keep the current value", so one update can change a single flag.
   */
  data class userLoaded(
      val privateAccountEnabled: Boolean? = null,
      val locationEnabled: Boolean? = null,
      val termsOfUseAccepted: Boolean? = null
  ) : ProfileMenuSettingsPrivacyActionResult()
}
