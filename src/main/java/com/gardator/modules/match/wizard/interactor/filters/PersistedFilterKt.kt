package com.gardator.modules.match.wizard.interactor.filters

import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.extension.isToday
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.model.extendEnd
import com.gardator.foundation.model.toDayOfWeek

/**
 * Returns the time ranges for each day of week
 *
 * @return [Map] with key, day of week, and value the time range for those days
 */
fun PersistedFilter.timePreferences(): Map<DayOfWeek, List<TimeRange>> {
    val times = timeRanges
    val days = dates

    val timePreferenceMap = mutableMapOf<DayOfWeek, List<TimeRange>>()
    // Every day gets the same list of ranges, each with its end extended.
    val timePreferenceEnd = times.map { it.extendEnd() }

    // Dates are grouped by weekday, so two dates on the same weekday give one key. No dates gives
    // an empty map.
    val groupByDay = days.groupByTo(mutableMapOf()) { it.toDayOfWeek() }

    groupByDay.keys.forEach { timePreferenceMap[it] = timePreferenceEnd }

    return timePreferenceMap
}

/**
 * Needs at least one tenant, at least one date that is today or later, and at least one time
 * range.
 */
fun PersistedFilter.isValid(): Boolean = tenantIds.isNotEmpty()
        && dates.any { it.isToday() || it.isInFuture() }
        && timeRanges.isNotEmpty()
