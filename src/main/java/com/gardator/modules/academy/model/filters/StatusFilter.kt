/*
 * Booking status filter; fromRawValue returns null for anything but booked, played or canceled.
 */
package com.gardator.modules.academy.model.filters

enum class StatusFilter(val rawValue: String) {
    booked("booked"),
    played("played"),
    canceled("canceled");

    companion object {
        fun fromRawValue(rawValue: String): StatusFilter? {
            return entries
                .firstOrNull { it.rawValue == rawValue }
        }
    }
}
