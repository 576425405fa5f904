/*
 * Immutable snapshot of the privacy flags that the privacy view reads to render its toggles.
 */
package com.gardator.modules.profile.menu.settingsPrivacy

import com.gardator.modules.profile.menu.settingsCommon.model.SocialNotificationsSettingsItem
import com.gardator.mozart.architecture.mvi.ViewState

/**
 * The social activity toggle reads the nested socialNotificationsSettings item instead of a flag
 * of its own.
 */
data class ProfileMenuSettingsPrivacyViewState(
    val privateAccountEnabled: Boolean,
    val locationEnabled: Boolean,
    val termsOfUsePrivacyEnabled: Boolean,
    val socialNotificationsSettings: SocialNotificationsSettingsItem
) : ViewState
