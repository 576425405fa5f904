/*
 * Lists the three notification categories and maps each to a high-importance channel. Its channel
 * id comes from the mutable description, and its texts come from string resources.
 */
package com.gardator.modules.local_notification

enum class LocalNotificationCategory(val rawValue: String) : ILocalNotificationCategory {
	general("general"),
	chat("chat"),
	social("notificationCenter");

	/**
	 * Starts equal to rawValue, and channelId reads it, so reassigning it changes the channel id
	 * used for this category.
	 */
	var description: String = rawValue

	override val channelId: String get() = description

	override val channelImportance: Int get() = android.app.NotificationManager.IMPORTANCE_HIGH

	override val channelDescription: Int
		get() = when (this) {
			general -> R.string.notification_channel_general_description
			chat -> R.string.notification_channel_chat_description
			social -> R.string.notification_channel_social_description
		}

	override val channelName: Int
		get() = when (this) {
			general -> R.string.notification_channel_general_name
			chat -> R.string.notification_channel_chat_name
			social -> R.string.notification_channel_social_name
		}

	companion object {
		fun fromRawValue(rawValue: String): LocalNotificationCategory {
			// Matching ignores case, so "NotificationCenter" gives social, and any value that is
			// not recognised gives general.
			return values().firstOrNull { it.rawValue.uppercase() == rawValue.uppercase() } ?: general
		}
	}
}
