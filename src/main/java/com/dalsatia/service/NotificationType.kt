/*
 * Notification categories, each paired with its uppercase string in rawValue.
 */
package com.dalsatia.service

internal enum class NotificationType(val rawValue: String) {
    Availability("AVAILABILITY"),
    Tournaments("TOURNAMENTS"),
    Social("SOCIAL");
}
