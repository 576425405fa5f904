/*
 * Implements notification handling on top of Android's notification service and Firebase
 * Messaging. Push tokens reach the delegate either from a cached value set by onTokenReceived or
 * from an asynchronous Firebase fetch, and a login-state observer re-runs that sync. Opened
 * notification intents and plain URLs both go to the deep link manager, and opened ones also post
 * an app event. Permission status is recomputed from the system on each refreshStatus call and
 * cached for getStatus.
 */
package com.gardator.mozart.managers.notification

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import com.google.firebase.messaging.FirebaseMessaging
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.R
import com.gardator.mozart.managers.deeplink.IDeepLinkManager
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.event.MozartEvent
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.notification.model.NotificationStatus
import com.gardator.mozart.managers.notification.model.isLocalNotification
import com.gardator.mozart.managers.notification.model.isRemoteNotification
import com.gardator.mozart.managers.outgoing.IOutgoingManager

class NotificationManager(
    private val context: Context,
    private val mainActivity: Class<*>,
    private val appEventManager: IAppEventManager,
    private val deepLinkManager: IDeepLinkManager,
    private val navigationManager: INavigationManager,
    private val outgoingManager: IOutgoingManager,
    loginState: LiveData<Boolean>,
    private val delegate: NotificationManagerDelegate
) : INotificationManager {
    /**
     * Filled only by onTokenReceived; while non-null, syncPushToken hands it to the delegate
     * without querying Firebase.
     */
    private var pushToken: String? = null
    /**
     * Cached permission state read by getStatus; refreshStatus writes it during construction, so
     * it is non-null afterwards unless setStatus(null) is called.
     */
    private var status: NotificationStatus? = null
    private val disposal = Disposal()

    init {
        // Sync the push token whenever the login state changes
        loginState.observeSkippingFirst {
            syncPushToken()
        }.addTo(disposal)
        refreshStatus()
    }

    override fun onNotificationOpened(intent: Intent) {
        // Both checks read intent extras: the local flag comes from
        // LocalNotification.createPendingIntent, and the remote one from the presence of the
        // google.message_id key.
        val isLocalNotification = intent.isLocalNotification()
        val isPushNotification = intent.isRemoteNotification()

        // For push notifications clicks
        if (isLocalNotification or isPushNotification) {
            // Skip the notification if it was already handled
            if (intent.getBooleanExtra("NotificationManager.handled", false)) {
                // The flag is stored on the Intent object itself, so a second call with the same
                // instance returns here instead of routing and posting the event again.
                return
            }

            // Mark it as handled
            intent.putExtra("NotificationManager.handled", true)

            // Use the deep link to route the app, in order to check all the logic related to the deep link
            routeDeepLink(getUrlFromIntent(intent), true)

            // Post a notification opened event
            appEventManager.post(
                MozartEvent.didOpenPushNotification(
                    intent.getStringExtra(Intent.EXTRA_TITLE),
                    intent.getStringExtra(Intent.EXTRA_TEXT),
                    getUrlFromIntent(intent)
                )
            )
        }
    }

    override fun syncPushToken() {
        // If the current push token is already saved then we can use it
        if (pushToken != null) {
            delegate.onTokenChanged(pushToken!!)
            return
        }

        // Otherwise we have to retrieve it asynchronously
        val activity = navigationManager.getActivity() ?: return
        // The fetched token goes to the delegate but is not stored in pushToken, so later syncs
        // fetch again; the listener is scoped to the activity, and with no activity nothing is
        // synced.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener(activity) { token -> delegate.onTokenChanged(token!!) }
    }

    // Resolves to true if notifications are enabled. Otherwise shows the permission dialog when showPrompt is set,
    // or calls the outgoing manager directly, and resolves to false.
    override fun requestAuthorization(showPrompt: Boolean): Promise<Boolean> {
        return refreshStatus().flatMap { status ->
            when (status) {
                // refreshStatus never yields notDetermined, but it is handled the same as denied.
                NotificationStatus.denied, NotificationStatus.notDetermined -> {
                    if (showPrompt) {
                        // Ask the user to enable the notifications from the settings
                        showPermissionDialog()
                    } else {
                        outgoingManager.close()
                    }
                    Promise(false)
                }

                NotificationStatus.authorized -> {
                    // Everything is correctly configured
                    Promise(true)
                }
            }
        }
    }

    override fun getStatus(): NotificationStatus? {
        return status
    }

    override fun onTokenReceived(token: String?) {
        if (token != null) {
            this.pushToken = token
            delegate.onTokenChanged(token)
        }
    }

    override fun cancelNotifications(channelId: String, threadId: String) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? android.app.NotificationManager
        notificationManager?.let {
            try {
                // A notification is cancelled when its channel matches, or when channelId is
                // "notificationCenter" and its channel is anything but "chat"; e.g.
                // "notificationCenter" removes a "promo" notification but keeps a "chat" one.
                it.activeNotifications?.forEach { item ->
                    if (item.notification.channelId == channelId
                        || (channelId == "notificationCenter" && item.notification.channelId != "chat")
                        ) {
                        it.cancel(item.tag, item.id)
                    }
                }
            } catch (e: Exception) {
                // Any failure while listing or cancelling falls back to clearing every
                // notification the app has posted.
                it.cancelAll()
            }
        }
    }

    private fun getUrlFromIntent(intent: Intent?): String? {
        // Prefers the "url" extra, which LocalNotification sets, and falls back to "ab_uri"; null
        // when neither is present or the intent is null.
        val url = intent?.getStringExtra("url") ?: intent?.getStringExtra("ab_uri")
        return url
    }

    /**
     * A null url is ignored; appRelaunched is true for opened notifications and false for openUrl.
     */
    private fun routeDeepLink(url: String?, appRelaunched: Boolean) {
        url?.let {
            Uri.parse(url)?.let { uri ->
                deepLinkManager.processUrl(uri, appRelaunched)
            }
        }
    }

    private fun showPermissionDialog() {
        // Cancelable dialog whose settings action calls outgoingManager.close() and whose OK
        // action has no handler.
        val dialog = DialogIntent()
            .withTitle(R.string.notifications_permission_dialog_title)
            .withMessage(R.string.notifications_permission_dialog_message)
            .withNegativeAction(R.string.notifications_permission_dialog_settings_cta) {
                outgoingManager.close()
            }
            .withPositiveAction(R.string.notifications_permission_dialog_ok_cta)
            .withCancelable()
        navigationManager.showDialog(dialog, DialogAnimation.standard)
    }

    fun refreshStatus(): Promise<NotificationStatus> {
        // Reads the live system setting, so the result can change between calls; only authorized
        // or denied are produced.
        val newStatus = if (NotificationManagerCompat.from(navigationManager.getContext())
                .areNotificationsEnabled()
        ) NotificationStatus.authorized else NotificationStatus.denied
        setStatus(newStatus)
        return Promise(newStatus)
    }

    override fun openUrl(url: String?) {
        routeDeepLink(url, false)
    }

    /**
     * Public so callers can override the cached status that getStatus returns until the next
     * refreshStatus.
     */
    fun setStatus(status: NotificationStatus?) {
        this.status = status
    }
}
