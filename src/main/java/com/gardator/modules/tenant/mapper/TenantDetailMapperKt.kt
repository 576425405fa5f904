/*
 * Top-level helpers that decide whether a DateRange falls inside a tenant's weekly opening hours;
 * JvmName fixes the Java class name they compile into. The public isRangeOpen delegates to
 * isInScheduleRange, which checks both the start day's schedule entry and the previous day's
 * entry.
 */
@file:JvmName("TenantDetailMapperKt")

package com.gardator.modules.tenant.mapper

import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.model.toDayOfWeek
import com.gardator.foundation.model.toTimeRange
import com.gardator.foundation.model.clampEnd
import com.gardator.foundation.model.clampStart
import java.util.TimeZone

private fun DateRange.isInScheduleRange(
    schedule: Map<String, TimeRange>,
    timeZone: TimeZone
): Boolean {
    // Schedule keys are weekday descriptions. The previous day's entry is read as well, so a range
    // can match hours listed under the day before. Either entry is null when that day has no
    // hours.
    val todayRangeStart = schedule[from.toDayOfWeek().description]?.clampEnd()
    val previousDayRangeEnd = schedule[from.addDays(-1).toDayOfWeek().description]?.clampStart()

    return listOf(
        todayRangeStart,
        previousDayRangeEnd,
    ).mapNotNullCatching {
        // Missing entries are dropped, so an empty or unmatched schedule makes the range closed.
        it
    }.any { fromRanges ->
        fromRanges.contains(toTimeRange(timeZone))
    }
}

fun DateRange.isRangeOpen(
    schedule: Map<String, TimeRange>,
    timeZone: TimeZone
): Boolean {
    return isInScheduleRange(schedule, timeZone)
}
