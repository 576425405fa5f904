/*
 * Receiver for push tokens that NotificationManager obtains or is given.
 */
package com.gardator.mozart.managers.notification

interface NotificationManagerDelegate {
    fun onTokenChanged(token: String)
}
