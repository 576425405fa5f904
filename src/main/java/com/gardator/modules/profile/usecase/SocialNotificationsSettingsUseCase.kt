/*
 * Keeps social notification settings in step with the notification service. updateSettings fetches
 * the stored settings and passes the first one to the callback as a UI item; if the list is empty
 * or the fetch fails, it builds settings from currentSettings, sends them, and calls back with the
 * stored version. The callback runs only inside success handlers, so it is not called when the
 * follow-up update is rejected. saveSettings maps the item and returns the service's update
 * promise unchanged.
 */
package com.gardator.modules.profile.usecase

import com.dalsatia.model.social.SocialNotificationsSettings
import com.dalsatia.service.INotificationService
import com.gardator.foundation.promise.Promise
import com.gardator.modules.profile.menu.settingsCommon.model.SocialNotificationsSettingsItem
import com.gardator.modules.profile.menu.settingsNotification.IProfileMenuSettingsNotificationsMapper

class SocialNotificationsSettingsUseCase(
    private val notificationService: INotificationService,
    private val mapper: IProfileMenuSettingsNotificationsMapper
) :
    ISocialNotificationsSettingsUseCase {

    override fun updateSettings(
        currentSettings: SocialNotificationsSettingsItem,
        settings: (SocialNotificationsSettingsItem) -> Unit
    ) {
        notificationService.fetchAll().fail {
            // Create a new set of social settings notifications
            val socialSettings = mapper.toSocialNotificationsSettings(currentSettings)
            notificationService.updateSettings(setting = socialSettings).onFulfilled {
                // Copies the id from the service's response onto the locally built object, so the
                // item passed back carries the stored id.
                socialSettings.id = it.id
                settings.invoke(mapper.toSettingsItem(settings = socialSettings))
            }
        }.onFulfilled {
            // Update existing settings
            val socialSettings = it.firstOrNull()
            // Only the first fetched settings entry is used; any others are ignored.
            if (socialSettings != null) {
                settings.invoke(mapper.toSettingsItem(settings = socialSettings))
            } else {
                // Upload new settings; the stored one, with its id, is handed back so later saves update it.
                val newSettings = mapper.toSocialNotificationsSettings(currentSettings)
                notificationService.updateSettings(setting = newSettings).onFulfilled {
                    settings.invoke(mapper.toSettingsItem(settings = it))
                }
            }
        }
    }

    override fun saveSettings(settings: SocialNotificationsSettingsItem): Promise<SocialNotificationsSettings> {
        val socialSettings = mapper.toSocialNotificationsSettings(settings)
        return notificationService.updateSettings(setting = socialSettings)
    }
}
