/*
 * Receives push messages and token updates from Firebase Cloud Messaging. A message goes first to
 * the help-center handler, then to the analytics push handler. If neither takes it, a message
 * flagged for a dialog is shown as a local notification whose tap opens NotificationActivity. Any
 * other message is treated as silent, and its url is opened on the top activity. New tokens are
 * passed to the notification manager and posted as an app event.
 */
package com.gardator.general.manager.notification

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.gardator.foundation.logger.Log
import com.gardator.general.IDependencyProvider
import com.gardator.general.manager.analytics.braze.handleBrazeMessage
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.manager.help.handlePush
import com.gardator.modules.local_notification.LocalNotificationHandler
import com.gardator.modules.local_notification.getUrl
import com.gardator.modules.local_notification.shouldShowDialog

class NotificationsListenerService : FirebaseMessagingService() {
    /**
     * Runs on the UI thread. An activity that isn't a FragmentActivity has no lifecycle to check,
     * so it counts as resumed.
     */
    private fun deliverWhenResumed(activity: Activity, dependencyProvider: IDependencyProvider, remoteMessage: RemoteMessage) {

        // Open the url only if the activity is resumed or its state is unknown
        val isResumed = (activity as? FragmentActivity)?.lifecycle?.let {
            it.currentState.isAtLeast(Lifecycle.State.RESUMED)
        } ?: true
        if (isResumed) {
            dependencyProvider.managerProvider.notificationManager.openUrl(remoteMessage.getUrl())
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.info("NotificationsListenerService", "Notification received with data ${remoteMessage.data} and notification ${remoteMessage.notification}")

        // Handle Help Center push notifications
        if (handlePush(remoteMessage)) { return }

        // Handle Braze Push
        if (handleBrazeMessage(remoteMessage)) { return }

        // Handle Local Push
        if (remoteMessage.shouldShowDialog()) {
            Log.info("NotificationsListenerService", "Presenting a local notification: ${remoteMessage.data}")
            LocalNotificationHandler.handleMessage(baseContext, NotificationActivity::class.java, remoteMessage)
        } else {
            Log.info("NotificationsListenerService", "Silent push, checking if it contains a url: ${remoteMessage.data}")
            // If there is no dependency provider yet, the silent message is dropped.
            val dependencyProvider = IDependencyProvider.observable.value ?: return
            // Messages arrive on a background thread, so the lifecycle check and url opening are
            // posted to the main thread; if there is no top activity, the message is dropped.
            dependencyProvider.managerProvider.tabBarNavigationManager.getTopActivity()?.let { activity ->
                activity.runOnUiThread {
                    deliverWhenResumed(activity, dependencyProvider, remoteMessage)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Each call is skipped silently when the provider or a manager is missing.
        IDependencyProvider.observable.value?.managerProvider?.notificationManager?.onTokenReceived(token)
        IDependencyProvider.observable.value?.managerProvider?.appEventManager?.post(AppEvent.didRegisterForNotifications(token))
    }
}
