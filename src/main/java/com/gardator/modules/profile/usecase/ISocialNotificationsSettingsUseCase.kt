/*
 * Contract for social notification settings: updateSettings reports the settings to show through a
 * callback instead of returning them, while saveSettings returns a promise of the stored settings.
 */
package com.gardator.modules.profile.usecase

import com.dalsatia.model.social.SocialNotificationsSettings
import com.gardator.foundation.promise.Promise
import com.gardator.modules.profile.menu.settingsCommon.model.SocialNotificationsSettingsItem

interface ISocialNotificationsSettingsUseCase {

    fun updateSettings(
        currentSettings: SocialNotificationsSettingsItem,
        settings: (SocialNotificationsSettingsItem) -> Unit
    )

    fun saveSettings(
        settings: SocialNotificationsSettingsItem
    ): Promise<SocialNotificationsSettings>

}
