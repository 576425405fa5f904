/*
 * Turns a Firebase RemoteMessage into a notification. getNotificationBuilder reads the title,
 * message, URL, category and thread id from the message. createNotificationBuilder puts them into
 * a NotificationCompat.Builder, on the category's channel, with a pending intent built from the
 * main activity and the URL. buildNotification only calls build on that builder, and the chat
 * delegate reuses getNotificationBuilder in the same way.
 */
package com.gardator.modules.local_notification.delegate

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.gardator.modules.local_notification.ILocalNotificationCategory
import com.gardator.modules.local_notification.getCategory
import com.gardator.modules.local_notification.getMessage
import com.gardator.modules.local_notification.getThreadId
import com.gardator.modules.local_notification.getTitle
import com.gardator.modules.local_notification.getUrl
import com.gardator.mozart.managers.notification.model.LocalNotification
import com.synedor.R

/**
 * Delegate used to handle general notification
 */
class LocalNotificationGeneralDelegate : ILocalNotificationCategoryDelegate {

    private fun createNotificationBuilder(
        context: Context,
        mainActivity: Class<*>,
        title: String,
        message: String?,
        appScheme: String?,
        category: ILocalNotificationCategory,
        tag: String?
    ): NotificationCompat.Builder {
        val icon = R.drawable.ic_notification
        val color = Color(red = 51, green = 95, blue = 255)
        // Long messages are shortened in the collapsed view and shown whole in a big text style
        val messageTruncated = if ((message?.length ?: 0) > 30) "${message?.substring(0, 26)}..." else message

        // The thread id is passed to the pending intent and is also used below as the group key,
        // so notifications with the same thread id share a group.
        val intent: PendingIntent = LocalNotification.createPendingIntent(context, mainActivity, appScheme, tag)

        // The channel id comes from the message's category, so each category posts on its own
        // channel.
        return NotificationCompat.Builder(context, category.channelId)
            .setContentTitle(title)
            .setContentText(messageTruncated)
            .setSmallIcon(icon)
            .setContentIntent(intent)
            .setNumber(1)
            .setColor(color.toArgb())
            .setAutoCancel(true)
            .setGroup(tag)
            .also { builder ->
                if (messageTruncated != message) {
                    // The style is set only when the text was cut. For example, a 35-character
                    // message shows its first 26 characters plus "..." in the collapsed view and
                    // all 35 when expanded. A message of 30 characters or fewer, or a null one,
                    // keeps the default style.
                    builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
                }
            }
    }

    /**
     * Build a [Notification] based on the [RemoteMessage] and the App's Main Activity
     */
    override fun buildNotification(context: Context, mainActivity: Class<*>, remoteMessage: RemoteMessage): Notification =
        getNotificationBuilder(context, mainActivity, remoteMessage).build()

    /**
     * This is public so other delegates can take the prepared builder and build or extend it.
     */
    fun getNotificationBuilder(context: Context, mainActivity: Class<*>, remoteMessage: RemoteMessage): NotificationCompat.Builder {
        // A missing title becomes an empty string, while a missing message stays null and gives
        // the notification no content text.
        val title = remoteMessage.getTitle() ?: ""
        val message = remoteMessage.getMessage()
        val appScheme = remoteMessage.getUrl()
        val category = remoteMessage.getCategory()
        val tag = remoteMessage.getThreadId()

        return createNotificationBuilder(context, mainActivity, title, message, appScheme, category, tag)
    }
}
