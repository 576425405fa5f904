/*
 * Lists the availability alert kinds a priority alert can watch for, matched case-insensitively
 * against upper-case server strings.
 */
package com.dalsatia.model.notification

import com.gardator.foundation.model.CustomStringConvertible

enum class PriorityNotificationAlertType(var rawValue: String) : CustomStringConvertible {
    lastMinute("LAST_MINUTE"),
    lastSpot("LAST_SPOT"),
    fewCourts("FEW_COURTS");

    /**
     * The description is the raw server string, for example LAST_SPOT for lastSpot.
     */
    override val description: String
        get() = rawValue

    companion object {
        fun fromRawValue(rawValue: String): PriorityNotificationAlertType? {
            return entries.firstOrNull { it.rawValue == rawValue.uppercase() }
        }
    }
}
