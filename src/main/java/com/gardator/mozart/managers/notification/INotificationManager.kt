/*
 * Contract for the app's notification handling: permission status and prompts, push token
 * delivery, routing of opened notifications and URLs, and cancelling shown notifications by
 * channel.
 */
package com.gardator.mozart.managers.notification

import android.content.Intent
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.notification.model.NotificationStatus

interface INotificationManager {
    fun getStatus(): NotificationStatus?
    fun requestAuthorization(showPrompt: Boolean): Promise<Boolean>
    fun cancelNotifications(channelId: String, threadId: String)
    fun onTokenReceived(token: String?)
    fun onNotificationOpened(intent: Intent)
    fun openUrl(url: String?)
    fun syncPushToken()
}
