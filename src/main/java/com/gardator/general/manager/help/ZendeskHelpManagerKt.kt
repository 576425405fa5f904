/*
 * Bridges Firebase push messages and push tokens to Zendesk messaging.
 */
package com.gardator.general.manager.help

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.gardator.general.manager.notification.NotificationManagerDelegate
import zendesk.messaging.android.push.PushNotifications
import zendesk.messaging.android.push.PushResponsibility

/**
 * Returns true when the message belongs to Zendesk messaging, whether it is displayed or
 * deliberately suppressed, so the caller can skip its own handling; it returns false only for
 * pushes not from messaging.
 */
fun FirebaseMessagingService.handlePush(remoteMessage: RemoteMessage): Boolean =
    when (PushNotifications.shouldBeDisplayed(remoteMessage.data)) {
        PushResponsibility.MESSAGING_SHOULD_DISPLAY -> {
            PushNotifications.displayNotification(this, remoteMessage.data)
            true
        }
        PushResponsibility.NOT_FROM_MESSAGING -> false
        PushResponsibility.MESSAGING_SHOULD_NOT_DISPLAY -> true
    }

fun NotificationManagerDelegate.registerPushToken(token: String) {
    PushNotifications.updatePushNotificationToken(token)
}
