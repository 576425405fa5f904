/*
 * Declares conversions between the notification settings item and the SocialNotificationsSettings
 * model, and the matching of a user account to its tenant.
 */
package com.gardator.modules.profile.menu.settingsNotification

import com.dalsatia.model.people.UserAccount
import com.dalsatia.model.social.SocialNotificationsSettings
import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.profile.menu.settingsCommon.model.SocialNotificationsSettingsItem
import com.gardator.modules.profile.menu.settingsCommon.model.UserLinkedTenant

interface IProfileMenuSettingsNotificationsMapper {

    fun toSocialNotificationsSettings(settings: SocialNotificationsSettingsItem): SocialNotificationsSettings

    fun toSettingsItem(settings: SocialNotificationsSettings): SocialNotificationsSettingsItem

    /**
     * Returns null when no tenant in the list matches the account.
     */
    fun linkTenant(account: UserAccount, tenants: List<Tenant>): UserLinkedTenant?
}
