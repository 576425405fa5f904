/*
 * Notification permission states; refreshStatus produces only authorized or denied.
 */
package com.gardator.mozart.managers.notification.model

enum class NotificationStatus {
    notDetermined,
    denied,
    authorized
}
