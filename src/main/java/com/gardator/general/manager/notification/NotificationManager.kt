/*
 * Registers the Firebase push token with the notification and chat services, and turns foreground
 * push messages either into system notifications or into direct deep links. Local notifications
 * are scheduled as AlarmManager broadcasts to NotificationPublisher. Taps come back through
 * handleNotificationAction, which passes the url extra to the deep link manager. The cached token
 * and sessionId let registerPushToken skip repeat registrations and retry after a failure.
 * Channels are created lazily on Android O and later.
 */
package com.gardator.general.manager.notification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.service.IServiceProvider
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import com.gardator.R
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.resolve
import com.gardator.general.MainActivity
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.manager.notification.model.LocalNotification
import com.gardator.general.manager.notification.model.NotificationStatus
import com.gardator.general.manager.notification.model.pendingIntent
import com.gardator.general.manager.notification.services.NotificationPublisher
import com.gardator.mozart.managers.deeplink.IDeepLinkManager
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.utils.Context as UIContext

class NotificationManager(
    context: Context,
    private val storage: IKeyValueStorage,
    private val appEventManager: IAppEventManager,
    private val deepLinkManager: IDeepLinkManager,
    private val navigationManager: INavigationManager,
    private val outgoingManager: IOutgoingManager,
    private val serviceProvider: IServiceProvider
): INotificationManager {

    /**
     * The constructor fills this at once, so it is non-null after construction.
     */
    override var notificationStatus: NotificationStatus? = null

    private val disposal = Disposal()

    /**
     * Token and session last passed on for registration. Both are cleared when backend
     * registration fails.
     */
    private var token: String? = null
    private var sessionId: String? = null

    init {
        // Skipping the first emission means only later login changes re-register, which pairs the
        // token with the new session id.
        serviceProvider.authenticationService
            .loginState.observeSkippingFirst { startPushRegistration() }
            .add(disposal)

        updateNotificationStatus()

        // The fixed chat channel is created up front. Other channels are created in
        // createNotification when first needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val id = "chat"

            createNotificationChannel(
                id = id,
                name = "Chat",
                description = "Notifications for chats",
                context = context
            )
        }
    }

    override fun startPushRegistration() {
        // With a cached token, registerPushToken returns early unless the session changed. Without
        // one, the token is fetched from Firebase with a listener scoped to the current activity.
        // If there is no activity, nothing happens.
        token?.also { registerPushToken(token = it) }
            ?: navigationManager.getCurrentActivity()?.also {
                FirebaseInstanceId.getInstance().instanceId
                    .addOnSuccessListener(
                        it,
                        OnSuccessListener { result ->
                            result.token.also { token -> registerPushToken(token = token) }
                        }
                    )
            }
    }

    override fun updateToken(token: String?) {
        token?.also { registerPushToken(token = it) }
    }

    override fun handleNotificationAction(intent: Intent) {
        // The marker is written into the same Intent, so receiving this intent again opens no
        // second deep link and sends no second event.
        if (intent.getBooleanExtra("NotificationManager.handled", false)) {
            return
        }

        intent.putExtra("NotificationManager.handled", true)

        // appRelaunched is true because the app is opened from the notification, unlike the
        // foreground path.
        processUrl(intent.getStringExtra("url"), true)

        val extras = intent.extras

        // Only Firebase-delivered intents carry google.message_id. Intents built by
        // showLocalNotification put only url, so tapping those sends no event.
        if (extras != null && extras.containsKey("google.message_id")) {
            appEventManager.sendEvent(
                AppEvent.didOpenPushNotification(
                    intent.getStringExtra("android.intent.extra.TITLE"),
                    intent.getStringExtra("android.intent.extra.TEXT"),
                    intent.getStringExtra("url")
                )
            )
        }
    }

    override fun handleForegroundShowNotification(remoteMessage: RemoteMessage) {
        // toBoolean is true only for "true", ignoring case. A missing or other value leads to a
        // shown notification.
        val skipDialog = remoteMessage.data?.get("skip_dialog") ?: "false"
        val isSkipDialog = skipDialog.toBoolean()
        val url = remoteMessage.data?.get("url")
        val notification = remoteMessage.notification

        // Falls back to data keys, so a data-only message with message or mp_message is still
        // shown.
        val message = notification?.body ?: remoteMessage.data["message"] ?: remoteMessage.data["mp_message"]
        val title = notification?.title ?: remoteMessage.data["title"] ?: remoteMessage.data["mp_title"]
        // "0" is used when no channel id is given. createNotification creates that channel if it
        // is absent.
        val channelId = notification?.channelId ?: "0"
        val tag = notification?.tag

        // Example: data {skip_dialog: "TRUE", url: x} goes straight to the deep link with
        // appRelaunched false and sends the open event.
        if (isSkipDialog || message == null) {
            // No notification is shown, so the URL is processed here
            processUrl(url, false)

            appEventManager.sendEvent(AppEvent.didOpenPushNotification(title, message, url))
        } else {
            showLocalNotification(channelId, title, message, url, tag)
        }
    }

    override fun requestNotificationPermission(showPrompt: Boolean): Promise<Boolean> {
        // updateNotificationStatus never yields notDetermined; the when only lists it to stay
        // exhaustive. Any status other than authorized resolves false right away, even if the user
        // then enables notifications.
        return updateNotificationStatus().thenPromise { notificationStatus ->
            when (notificationStatus) {
                NotificationStatus.denied, NotificationStatus.notDetermined -> {
                    if (showPrompt) {
                        promptForSettings()
                    } else {
                        outgoingManager.openNotificationSettings()
                    }

                    Promise(false)
                }
                NotificationStatus.authorized -> Promise(true)
            }
        }
    }

    override fun updateNotificationStatus(): Promise<NotificationStatus> {
        // Computed synchronously, so the promise is already resolved. The result is only
        // authorized or denied.
        val status = if (NotificationManagerCompat.from(navigationManager.applicationContext).areNotificationsEnabled()) {
            NotificationStatus.authorized
        } else {
            NotificationStatus.denied
        }

        notificationStatus = status
        return Promise(status)
    }

    override fun scheduleNotification(localNotification: LocalNotification) {
        // The notification is built now and carried in the broadcast intent. The local id doubles
        // as the channel id, so each id gets its own channel.
        val context = UIContext.getContext()

        val pendingIntent = localNotification.pendingIntent(context)

        val notification = createNotification(
            pendingIntent = pendingIntent,
            channelId = localNotification.id,
            title = localNotification.title,
            message = localNotification.message,
            tag = localNotification.tag
        )

        val notificationIntent = Intent(context, NotificationPublisher::class.java)

        // Intent matching ignores extras, so the id goes into the data URI and the request code.
        // PendingIntents for different ids stay distinct, while a repeat id updates the extras and
        // replaces its alarm.
        notificationIntent.data = Uri.parse(localNotification.id)
        notificationIntent.putExtra(NotificationPublisher.notificationId, localNotification.id)
        notificationIntent.putExtra(NotificationPublisher.notification, notification)

        val finalPendingIntent = PendingIntent.getBroadcast(
            context,
            localNotification.id.hashCode(),
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // RTC does not wake the device. triggerDate.time is in milliseconds since the epoch.
        alarmManager.set(
            AlarmManager.RTC,
            localNotification.triggerDate.time,
            finalPendingIntent
        )
    }

    override fun cancelNotification(id: String) {
        val context = UIContext.getContext()

        // Rebuilds an intent with the same component, data URI and request code as
        // scheduleNotification, so the matching alarm is dropped. An already posted notification
        // stays.
        val intent = Intent(context, NotificationPublisher::class.java)

        intent.data = Uri.parse(id)

        val pendingIntent = PendingIntent.getBroadcast(
            context,
            id.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    override fun consumeNotifications(channelId: String, threadId: String) {
        val context = UIContext.getContext()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? android.app.NotificationManager

        // activeNotifications needs Android M. Older versions clear every notification of the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                notificationManager
                    ?.activeNotifications
                    ?.forEach {
                        // Before O there are no channels, so only the tag must equal threadId.
                        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O || NotificationCompat.getChannelId(it.notification) == channelId) && it.tag == threadId) {
                            notificationManager.cancel(it.tag, it.id)
                        }
                    }
            } catch (e: Exception) {
                // Any failure while listing or cancelling falls back to clearing all
                // notifications.
                notificationManager?.cancelAll()
            }
        } else {
            notificationManager?.cancelAll()
        }
    }

    private fun registerPushToken(token: String) {
        val sessionId = serviceProvider.authenticationService.sessionId

        // Avoid registering the push token if neither it nor the session changed
        if (token == this.token && sessionId == this.sessionId) {
            return
        }

        // Both fields are set before the async call, so a repeat with the same pair returns early
        // while the first call is still running.
        this.token = token
        this.sessionId = sessionId

        // The condition turns false once a newer token has been stored.
        resolve(
            maxAttempts = 5,
            interval = 20.0,
            condition = { this.token == token },
            promise = { serviceProvider.notificationService.registerNotificationToken(token) }
        ).catchError {
            // With token null, the next startPushRegistration fetches from Firebase again instead
            // of returning early.
            this.token = null
            this.sessionId = null
        }

        // This is issued on every call past the guard, whatever the outcome above.
        this.serviceProvider.chatService.registerNotificationToken(token)
    }

    private fun showLocalNotification(channelId: String, title: String?, message: String, url: String?, tag: String?) {
        val context = UIContext.getContext()

        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("url", url)

        // Intent matching counts categories but not extras. With request code 0, adding tag or url
        // keeps each PendingIntent separate, so FLAG_UPDATE_CURRENT does not overwrite an earlier
        // url.
        tag?.also { intent.addCategory(tag) }
            ?: url?.also { intent.addCategory(url) }

        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT, intent.extras)

        val notification = createNotification(
            pendingIntent = pendingIntent,
            channelId = channelId,
            title = title,
            message = message,
            tag = tag
        )

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? android.app.NotificationManager

        // A new message with the same tag, or with the same url when there is no tag, replaces the
        // shown one.
        notificationManager?.notify(tag ?: url, 0, notification)
    }

    private fun promptForSettings() {
        val alert = DialogIntent()
            .title(R.string.push_denied)
            .message(R.string.push_denied_action)
            .positiveAction(R.string.yes) {
                outgoingManager.openNotificationSettings()
            }
            .neutralAction(R.string.not_now)
            .cancelable()

        navigationManager.show(alert, DialogAnimation.standard)
    }

    private fun processUrl(url: String?, appRelaunched: Boolean) {
        url
            ?.let { Uri.parse(it) }
            ?.also { deepLinkManager.processUrl(it, appRelaunched) }
    }

    private fun createNotification(pendingIntent: PendingIntent, channelId: String, title: String?, message: String, tag: String?): Notification {
        val context = UIContext.getContext()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Builder takes the channel id on all versions; older versions ignore it.
            val channelExists = notificationChannelExists(channelId, context)

            if (!channelExists) {
                createNotificationChannel(
                    id = channelId,
                    context = context
                )
            }
        }

        return NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setSmallIcon(R.drawable.ic_asset_gardator_logo)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.ic_launcher
                )
            )
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setColor(Color.WHITE)
            .setAutoCancel(true)
            .setGroup(tag)
            .build()
    }

    private fun createNotificationChannel(id: String, name: String = "gardator-notifications", description: String = "Gardator general notifications", context: Context) {
        // Every channel made here uses this importance.
        val importance = android.app.NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(id, name, importance)

        channel.description = description

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? android.app.NotificationManager
        notificationManager?.createNotificationChannel(channel)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun notificationChannelExists(id: String, context: Context): Boolean {
        val notificationManager = context.getSystemService(android.app.NotificationManager::class.java)

        notificationManager
            ?.getNotificationChannel(id)
            ?.also { return true }

        return false
    }
}
