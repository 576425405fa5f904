/*
 * Holds the UTC zone and helpers that parse strings into dates and give the start of today or
 * tomorrow in a zone.
 */
package com.gardator.foundation.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Dates {

    val utc: TimeZone = TimeZone.getTimeZone("UTC")

    fun parseDate(
        string: String,
        format: String = "yyyy-MM-dd'T'HH:mm:ss",
        timeZone: TimeZone = TimeZone.getDefault(),
    ): Date? {
        val formatter = SimpleDateFormat(format, Locale.US)
        formatter.timeZone = timeZone
        // Any parse failure returns null instead of throwing, so callers must check the result.
        return try {
            formatter.parse(string)
        } catch (e: Exception) {
            null
        }
    }

    fun today(timeZone: TimeZone? = null): Date {
        return Date().startOfDay(timeZone)
    }

    fun tomorrow(timeZone: TimeZone? = null): Date {
        return today(timeZone).addDays(1, timeZone)
    }
}
