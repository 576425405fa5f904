/*
 * Declares the notification contract: push token registration, handling of opened and foreground
 * push messages, permission status and requests, and scheduling, cancelling or clearing local
 * notifications. NotificationManager below implements it.
 */
package com.gardator.general.manager.notification

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.gardator.foundation.promise.Promise
import com.gardator.general.manager.notification.model.LocalNotification
import com.gardator.general.manager.notification.model.NotificationStatus

interface INotificationManager {

    /**
     * Null means no status has been computed yet.
     */
    val notificationStatus: NotificationStatus?

    fun startPushRegistration()
    fun updateToken(token: String?)
    fun handleNotificationAction(intent: Intent)
    fun handleForegroundShowNotification(remoteMessage: RemoteMessage)
    fun requestNotificationPermission(showPrompt: Boolean): Promise<Boolean>
    fun updateNotificationStatus(): Promise<NotificationStatus>
    fun scheduleNotification(localNotification: LocalNotification)
    fun cancelNotification(id: String)
    fun consumeNotifications(channelId: String, threadId: String)
}
