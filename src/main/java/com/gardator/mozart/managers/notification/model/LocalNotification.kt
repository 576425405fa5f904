/*
 * Builds the PendingIntent that opens the main activity when a local notification is tapped,
 * carrying its URL and the local marker read by isLocalNotification.
 */
package com.gardator.mozart.managers.notification.model

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Date

class LocalNotification(
    private val id: String,
    private val triggerDate: Date,
    private val title: String,
    private val message: String,
    private val appLinkUrl: String,
    private val tag: String?
) {
    companion object {
        fun createPendingIntent(
            context: Context,
            mainActivity: Class<*>,
            url: String?,
            tag: String?
        ): PendingIntent {
            val intent = Intent(context, mainActivity)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("url", url)
            // A non-empty tag becomes an intent category, which makes intents with different tags
            // distinct PendingIntents; with request code 0 and FLAG_UPDATE_CURRENT, intents
            // differing only in extras share one, whose url is replaced by the latest.
            if (tag != null && tag.isNotEmpty()) {
                intent.addCategory(tag)
            }
            intent.putExtra("local_notification", true)

            val pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            return PendingIntent.getActivity(
                context,
                0,
                intent,
                pendingFlags,
                intent.extras
            )
        }
    }
}
