/*
 * Holds one of three notification status values, with no behavior attached.
 */
package com.gardator.general.manager.notification.model

enum class NotificationStatus {
    notDetermined,
    denied,
    authorized
}
