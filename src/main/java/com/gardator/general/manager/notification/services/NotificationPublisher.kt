/*
 * Broadcast receiver that posts a ready-built Notification carried inside the incoming intent,
 * reading the parcel and its integer id with the companion's keys. A missing context, notification
 * manager or intent makes it return without posting anything.
 */
package com.gardator.general.manager.notification.services

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationPublisher: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        if (notificationManager == null || intent == null) return
        // Here the name notification refers to the companion's key string, not to a local value.
        val notification = intent.getParcelableExtra<Notification?>(notification)
        // Without an id extra the id defaults to 0, so such notifications replace one another.
        if (notification != null) notificationManager.notify(intent.getIntExtra(notificationId, 0), notification)
    }

    companion object {
        var notificationId = "notification-id"
        var notification = "notification"
    }

}
