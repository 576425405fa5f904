package com.gardator.foundation.model

import java.util.Calendar
import java.util.Date

/**
 * Converts a [Date] to the corresponding day of the week.
 */
fun Date.toDayOfWeek() : DayOfWeek {
    // Uses the default time zone, so near midnight the result depends on the device zone.
    val calendar = Calendar.getInstance().apply {
        timeInMillis = this@toDayOfWeek.time
    }

    val index = calendar.get(Calendar.DAY_OF_WEEK)
    return DayOfWeek.fromCalendarDay(index) ?: run {
        throw Exception("Unexpected calendar week day $index")
    }
}
