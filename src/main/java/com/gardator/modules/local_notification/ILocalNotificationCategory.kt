/*
 * Describes a notification channel by its id, its importance, and the string resources for its
 * name and description.
 */
package com.gardator.modules.local_notification

import androidx.annotation.StringRes

interface ILocalNotificationCategory {
	@get:StringRes
	val channelDescription: Int
	val channelId: String
	val channelImportance: Int
	@get:StringRes
	val channelName: Int
}
