/*
 * Lists the results of actions on the notification settings screen as ActionResult values: loaded
 * settings, a commercial flag and the tenants linked to the user.
 */
package com.gardator.modules.profile.menu.settingsNotification

import com.gardator.modules.profile.menu.settingsCommon.model.SocialNotificationsSettingsItem
import com.gardator.modules.profile.menu.settingsCommon.model.UserLinkedTenant
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileMenuSettingsNotificationsActionResult : ActionResult {

    data class socialNotificationsSettingsLoaded(val settings: SocialNotificationsSettingsItem) : ProfileMenuSettingsNotificationsActionResult()

    /**
     * Carries only the commercial flag, not a whole settings item.
     */
    data class commercialEnabled(val enabled: Boolean) : ProfileMenuSettingsNotificationsActionResult()

    data class loadedTenants(val tenants: List<UserLinkedTenant>) : ProfileMenuSettingsNotificationsActionResult()
}
