package com.gardator.modules.notification.presenter

import com.dalsatia.model.notification.PriorityNotificationAlert
import com.gardator.common_utils.extension.foundation.afternoonRange
import com.gardator.common_utils.extension.foundation.eveningRange
import com.gardator.common_utils.extension.foundation.morningRange
import com.gardator.foundation.extension.any
import com.gardator.foundation.model.TimeRange
import com.gardator.modules.notification.model.getTimeRanges

/**
 * Ranges that isDayRange compares against, in order: full day, morning, afternoon, evening.
 */
val timeRanges = listOf(
    TimeRange.fullDay(),
    TimeRange.morningRange(),
    TimeRange.afternoonRange(),
    TimeRange.eveningRange()
)

/**
 * Eight lists of seven ascending values. Each starts at 1000; they differ in how fast the later
 * steps grow, up to 10000 in the first and 60000 in the last.
 */
val amountSteps: List<List<Int>> = listOf(
    listOf(1000, 2000, 3000, 5000, 6000, 8000, 10000),
    listOf(1000, 2000, 3000, 5000, 7500, 10000, 15000),
    listOf(1000, 3000, 5000, 7000, 10000, 15000, 20000),
    listOf(1000, 3000, 5000, 10000, 15000, 20000, 25000),
    listOf(1000, 5000, 10000, 15000, 20000, 25000, 30000),
    listOf(1000, 5000, 10000, 15000, 20000, 30000, 40000),
    listOf(1000, 5000, 10000, 15000, 20000, 30000, 50000),
    listOf(1000, 5000, 10000, 15000, 20000, 30000, 60000)
)

// True when the alert has a single time range that matches one of the predefined ranges
val PriorityNotificationAlert.isDayRange: Boolean
    get() = getTimeRanges()
        .let { ranges -> ranges.size == 1 && timeRanges.any { it.isNear(ranges[0]) } }
