/*
 * Cuts a range of minutes after local midnight into back-to-back slots of one fixed length and
 * turns each slot into a date range on the given day.
 */
package com.gardator.modules.academy.presenter.bookPrivateClass

import com.gardator.foundation.extension.addMinutes
import com.gardator.foundation.extension.startOfDay
import com.gardator.foundation.model.DateRange
import java.util.Date
import java.util.TimeZone

fun IntRange.splitIntoDateRanges(duration: Int, day: Date, timeZone: TimeZone): List<DateRange> {
    val today = day.startOfDay(timeZone)

    val ranges = mutableListOf<DateRange>()

    val min = this.first
    // This is the last start whose slot still ends inside the range: 480..720 with duration 60
    // gives starts 480 to 660, so four slots ending at 720. A range shorter than duration yields
    // none, and a duration of zero or less makes the step throw.
    val max = this.last - duration
    for (i in min..max step duration) {
        val start = today.addMinutes(i)
        val end = today.addMinutes(i + duration)
        ranges.add(DateRange(start, end))
    }

    return ranges
}
