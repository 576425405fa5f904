/*
 * The three parts of a day a user can pick for availability notifications.
 */
package com.gardator.modules.tenant.presenter

enum class AvailabilityNotificationRange {
    Morning,
    Afternoon,
    Evening
}
