/*
 * Posts a ready-built Notification that arrives inside a broadcast Intent, under the id carried
 * alongside it.
 */
package com.gardator.mozart.managers.notification.services

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable

class NotificationPublisher: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.let {
            // Get the notification and the id
            val notification = if (Build.VERSION.SDK_INT > 33 ) {
                // Typed lookup for newer platform levels; the else branch casts the untyped
                // result, yielding null for anything other than a Notification.
                intent?.getParcelableExtra(notificationKey, Notification::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent?.getParcelableExtra<Parcelable>(notificationKey) as? Notification
            }
            // A missing id extra or null intent gives 0; posting again with the same id replaces
            // the earlier notification.
            val id = intent?.getIntExtra(notificationIdKey, 0)

            // Publish the notification
            if (notification != null) {
                notificationManager.notify(id ?: 0, notification)
            }
        }
    }

    /**
     * Senders must use these same literal keys, since the fields are private to this class.
     */
    companion object {
        private var notificationIdKey = "notification-id"
        private var notificationKey = "notification"
    }
}
