/*
 * Reads notification fields from a Firebase message, preferring data-payload keys, then alternate
 * data keys, then the notification payload.
 */
package com.gardator.modules.local_notification

import com.google.firebase.messaging.RemoteMessage

fun RemoteMessage.getCategory(): ILocalNotificationCategory {
	// Falls back to the notification's channel id, then to "general", so a channel id of "chat"
	// with no data category selects chat.
	val category: String = data["category"] ?: notification?.channelId ?: "general"

	return LocalNotificationCategory.fromRawValue(category)
}

fun RemoteMessage.getMessage(): String? {
	val dataMessage = data["message"]
	val brazeMessage = data["mp_message"]

	return dataMessage ?: brazeMessage ?: notification?.body
}

fun RemoteMessage.getNotificationId() =
	messageId?.hashCode() ?: "${getTitle()} ${getMessage()} ${getUrl()} $sentTime".hashCode()

fun RemoteMessage.getThreadId() = data["thread_id"] ?: notification?.tag ?: getUrl()

fun RemoteMessage.getTitle(): String? {
	val dataTitle = data["title"]
	val brazeTitle = data["mp_title"]

	return dataTitle ?: brazeTitle ?: notification?.title
}

fun RemoteMessage.getUrl() = data["url"] ?: data["ab_uri"]

fun RemoteMessage.shouldShowDialog(): Boolean {
	val skipDialog = (data["skip_dialog"] ?: "false").toBoolean()
	val messageBody = getMessage()
	val bodyNotEmpty = (messageBody ?: "").isNotEmpty()

	return !skipDialog && bodyNotEmpty
}
