package com.gardator.general.manager.notification.model

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import com.gardator.general.MainActivity

fun LocalNotification.pendingIntent(activity: Context): PendingIntent {
    val notificationIntent = Intent(activity, MainActivity::class.java)
    // NEW_TASK with CLEAR_TASK replaces any existing task, so MainActivity starts fresh with the
    // url.
    notificationIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    notificationIntent.putExtra("url", appLinkUrl)

    return TaskStackBuilder.create(activity).run {
        addNextIntentWithParentStack(notificationIntent)
        // The request code is derived from the url, so each url keeps its own PendingIntent and
        // FLAG_UPDATE_CURRENT only refreshes one with the same url.
        getPendingIntent(appLinkUrl.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
