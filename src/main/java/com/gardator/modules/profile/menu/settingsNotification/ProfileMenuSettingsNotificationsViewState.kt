/*
 * Holds everything the notification settings screen draws: the social toggle group, the linked
 * tenants in display order, and the commercial flag.
 */
package com.gardator.modules.profile.menu.settingsNotification

import com.gardator.modules.profile.menu.settingsCommon.model.SocialNotificationsSettingsItem
import com.gardator.modules.profile.menu.settingsCommon.model.UserLinkedTenant
import com.gardator.mozart.architecture.mvi.ViewState

data class ProfileMenuSettingsNotificationsViewState(
    val socialNotificationsSettings: SocialNotificationsSettingsItem,
    val linkedTenants: List<UserLinkedTenant>,
    val commercialEnabled: Boolean
) : ViewState
