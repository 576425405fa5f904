/*
 * Names the categories a priority alert can belong to, matched case-insensitively against
 * upper-case server strings.
 */
package com.dalsatia.model.notification

import com.gardator.foundation.model.CustomStringConvertible

enum class PriorityNotificationType(
    val rawValue: String
) : CustomStringConvertible {
    Availability("AVAILABILITY"),
    Tournaments("TOURNAMENTS"),
    Social("SOCIAL");

    override val description: String
        get() = rawValue

    companion object {
        /**
         * Returns null for unknown input, and PriorityNotificationAlert turns that null into a
         * notMappable parse failure.
         */
        fun fromRawValue(rawValue: String): PriorityNotificationType? {
            return entries.firstOrNull { it.rawValue == rawValue.uppercase() }
        }
    }
}
