/*
 * Classify notification-opening intents by their extras; a missing extras bundle counts as neither
 * kind.
 */
@file:JvmName("LocalNotificationKt")

package com.gardator.mozart.managers.notification.model

import android.content.Intent

fun Intent.isLocalNotification(): Boolean {
    return this.extras?.getBoolean("local_notification") ?: false
}

fun Intent.isRemoteNotification(): Boolean {
    return this.extras?.containsKey("google.message_id") ?: false
}
