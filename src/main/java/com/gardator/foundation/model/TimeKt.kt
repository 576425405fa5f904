/*
 * Moves a reference date's clock, read in the given zone, to this Time's hour, minute and second,
 * zeroing milliseconds.
 */
@file:JvmName("TimeKt")

package com.gardator.foundation.model

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

fun Time.toDate(referenceDate: Date, timeZone: TimeZone): Date {
    val cal = Calendar.getInstance(timeZone)
    cal.timeInMillis = referenceDate.time
    cal[Calendar.HOUR_OF_DAY] = this.hour
    cal[Calendar.MINUTE] = this.minute
    cal[Calendar.SECOND] = this.second
    cal[Calendar.MILLISECOND] = 0
    return cal.time
}
