package com.gardator.modules.local_notification.delegate

import android.app.Notification
import android.content.Context
import com.google.firebase.messaging.RemoteMessage

/**
 * Delegate used to handle chat category
 */
class LocalNotificationChatDelegate(
    private val generalDelegate: LocalNotificationGeneralDelegate
): ILocalNotificationCategoryDelegate {

    /**
     * Build a [Notification] based on the [RemoteMessage] and the App's Main Activity
     */
    override fun buildNotification(context: Context, mainActivity: Class<*>, remoteMessage: RemoteMessage): Notification =
        generalDelegate.getNotificationBuilder(context, mainActivity, remoteMessage)
            .build()
}
