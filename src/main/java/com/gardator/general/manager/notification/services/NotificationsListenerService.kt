/*
 * Messaging service built on the Mixpanel FCM service: once the base class has handled each event,
 * new tokens go to the notification manager, and incoming messages are passed to it for in-app
 * display. That display runs on the current activity's UI thread, and only while that activity is
 * resumed.
 */
package com.gardator.general.manager.notification.services

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.firebase.messaging.RemoteMessage
import com.mixpanel.android.mpmetrics.MixpanelFCMMessagingService
import com.gardator.general.IDependencyProvider

class NotificationsListenerService: MixpanelFCMMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Each link in the chain is null-safe, so a token that arrives before the dependency
        // provider exists is dropped.
        IDependencyProvider.getInstance()?.managerProvider?.notificationManager?.updateToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        IDependencyProvider.getInstance()?.let { dependencyProvider ->
            val currentActivity = dependencyProvider.managerProvider.navigationManager.currentActivity
            // With no current activity nothing is shown; an activity that is not a
            // FragmentActivity has no lifecycle here and counts as resumed.
            currentActivity?.runOnUiThread {
                // Only show the notification in-app while the activity is resumed
                if (((currentActivity as? FragmentActivity)?.lifecycle?.currentState ?: Lifecycle.State.RESUMED).isAtLeast(Lifecycle.State.RESUMED)) {
                    dependencyProvider.managerProvider.notificationManager.handleForegroundShowNotification(remoteMessage)
                }
            }
        }
    }
}
