package com.gardator.general.manager.lifecycle

import com.gardator.mozart.managers.notification.INotificationManager

/**
 * What the app takes up again each time it comes to the foreground: the push token is sent to the
 * server again.
 */
class LifecycleManager(private val notificationManager: INotificationManager) {

    fun resume() {
        notificationManager.syncPushToken()
    }
}
