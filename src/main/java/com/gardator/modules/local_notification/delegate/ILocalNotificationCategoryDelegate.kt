package com.gardator.modules.local_notification.delegate

import android.app.Notification
import android.content.Context
import com.google.firebase.messaging.RemoteMessage

/**
 * Delegate used to handle the different categories
 */

interface ILocalNotificationCategoryDelegate {
    /**
     * Build a [Notification] based on the [RemoteMessage] and the App's Main Activity
     */
    fun buildNotification(context: Context, mainActivity: Class<*>, remoteMessage: RemoteMessage): Notification
}
