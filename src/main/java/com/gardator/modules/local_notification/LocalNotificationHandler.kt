/*
 * Turns an incoming Firebase message into a posted system notification. handleMessage first makes
 * sure the channel for the message's category exists with the current name and description. It
 * then picks a delegate by category to build the notification and posts it under an id and tag
 * taken from the message. All methods are stateless companion functions, and the channel step runs
 * first so the category's channel is in place before posting.
 */
package com.gardator.modules.local_notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import com.google.firebase.messaging.RemoteMessage
import com.gardator.foundation.logger.Log

class LocalNotificationHandler {
	companion object {
		private fun buildNotification(context: Context, mainActivity: Class<*>, remoteMessage: RemoteMessage): Notification {
			val category = remoteMessage.getCategory()

			// The social category, and any category not listed here, fall back to the general
			// delegate.
			val delegate = when (category) {
				LocalNotificationCategory.general -> LocalNotificationDependencyProvider.instance.generalDelegate
				LocalNotificationCategory.chat -> LocalNotificationDependencyProvider.instance.chatDelegate
				else -> LocalNotificationDependencyProvider.instance.generalDelegate
			}

			return delegate.buildNotification(context, mainActivity, remoteMessage)
		}

		private fun createChannel(context: Context, category: ILocalNotificationCategory) {
			val channel = NotificationChannel(
				category.channelId,
				context.getString(category.channelName),
				category.channelImportance
			).apply {
				description = context.getString(category.channelDescription)

				enableLights(true)
				enableVibration(true)
				setShowBadge(true)

				// setAllowBubbles is only available from API 29 (Q), so it is called only on those
				// versions.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					setAllowBubbles(false)
				}
			}

			val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

			// If the notification manager is unavailable, no channel is created. Creation errors
			// are logged rather than thrown.
			notificationManager?.let {
				try {
					notificationManager.createNotificationChannel(channel)
				} catch (e: Exception) {
					Log.error("LocalNotificationHandler", "Problem while creating channel: ${e.message}", e)
				}
			}
		}

		/**
		 * Creates a missing channel, or rewrites its name and description when they differ from
		 * the current string resources, for example after a locale change. Importance is not
		 * compared.
		 */
		private fun ensureChannel(context: Context, category: ILocalNotificationCategory) {
			if (!channelExists(context, category)) {
				createChannel(context, category)
			} else if (!channelMatches(context, category)) {
				updateChannel(context, category)
			}
		}

		private fun findChannel(context: Context, category: ILocalNotificationCategory): NotificationChannel? {
			// Returns null when no channel with the category's id is registered, or when the
			// manager is unavailable.
			val notificationManager = context.getSystemService(NotificationManager::class.java)

			return notificationManager?.getNotificationChannel(category.channelId)
		}

		private fun channelExists(context: Context, category: ILocalNotificationCategory): Boolean {
			return findChannel(context, category) != null
		}

		private fun channelMatches(context: Context, category: ILocalNotificationCategory): Boolean {
			val channel = findChannel(context, category)

			if (channel != null) {
				val isNameSame = channel.name == context.getString(category.channelName)
				val isDescriptionSame = channel.description == context.getString(category.channelDescription)

				return isNameSame && isDescriptionSame
			}

			return false
		}

		/**
		 * The tag and id together identify the notification, so a later post with the same pair
		 * replaces this one.
		 */
		private fun postNotification(context: Context, notification: Notification, notificationId: Int, tag: String?) {
			val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

			notificationManager?.let {
				notificationManager.notify(tag, notificationId, notification)
			}
		}

		private fun updateChannel(context: Context, category: ILocalNotificationCategory) {
			val channel = findChannel(context, category)

			if (channel != null) {
				// Only name and description are changed here. Passing an existing id to
				// createNotificationChannel updates those fields.
				channel.name = context.getString(category.channelName)
				channel.description = context.getString(category.channelDescription)

				val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

				notificationManager?.let {
					try {
						notificationManager.createNotificationChannel(channel)
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			}
		}
		/**
		 * Runs in order: ensure the channel, build the notification, then post it. The category is
		 * read from the message twice, and both reads resolve to the same value.
		 */
		fun handleMessage(context: Context, mainActivity: Class<*>, remoteMessage: RemoteMessage) {
			ensureChannel(context, remoteMessage.getCategory())

			val notification = buildNotification(context, mainActivity, remoteMessage)

			postNotification(context, notification, remoteMessage.getNotificationId(), remoteMessage.getThreadId())
		}
	}
}
