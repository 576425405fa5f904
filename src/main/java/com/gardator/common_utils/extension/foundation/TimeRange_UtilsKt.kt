/*
 * Defines three fixed day periods, 6–12, 12–18 and 18–24, and uses them to label a TimeRange. The
 * is* checks compare a range to these presets through isNear. formatTimeRange turns a match into a
 * string resource and otherwise falls back to the library's plain time formatting.
 */
package com.gardator.common_utils.extension.foundation

import com.gardator.common_utils.R
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange
import com.synedor.extensions.HourFormat
import com.synedor.extensions.formatTimeRange
import com.synedor.utils.getString

fun TimeRange.Companion.afternoonRange(): TimeRange {
    return TimeRange(Time.of(12), Time.of(18))
}

fun TimeRange.Companion.eveningRange(): TimeRange {
    return TimeRange(Time.of(18), Time.of(24))
}

fun TimeRange.Companion.morningRange(): TimeRange {
    return TimeRange(Time.of(6), Time.of(12))
}

fun TimeRange.isAfternoon(): Boolean {
    return this.isNear(TimeRange.Companion.afternoonRange())
}

fun TimeRange.isEvening(): Boolean {
    return this.isNear(TimeRange.Companion.eveningRange())
}

fun TimeRange.isMorning(): Boolean {
    return this.isNear(TimeRange.Companion.morningRange())
}

fun TimeRange.formatTimeRange(withDayPeriods: Boolean, hourFormat: HourFormat = HourFormat.Companion.default): String {
    // The checks run in a fixed order: whole day, then morning, afternoon and evening. The first
    // match wins, so a range near two presets gets the earlier label.
    return if (!withDayPeriods) {
        this.formatTimeRange(hourFormat)
    } else if (this.isWholeDay()) {
        getString(R.string.q)
    } else if (this.isMorning()) {
        getString(R.string.O0)
    } else if (this.isAfternoon()) {
        getString(R.string.M0)
    } else if (this.isEvening()) {
        getString(R.string.N0)
    } else {
        this.formatTimeRange(hourFormat)
    }
}
