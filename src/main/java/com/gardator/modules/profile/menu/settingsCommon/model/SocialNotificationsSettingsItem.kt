/*
 * Holds social notification preferences, with one Boolean flag per notification kind and a
 * nullable untyped data payload.
 */
package com.gardator.modules.profile.menu.settingsCommon.model

data class SocialNotificationsSettingsItem(
    val data: Any?,
    val followsNotificationsEnabled: Boolean,
    val likesNotificationsEnabled: Boolean,
    val commentsNotificationsEnabled: Boolean,
    val tagsNotificationsEnabled: Boolean,
    val shareActivityNotificationsEnabled: Boolean,
    val getActivityNotificationsEnabled: Boolean
)
