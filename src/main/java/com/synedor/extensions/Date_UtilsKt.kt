/*
 * Formats Dates, Time and TimeRange values into display strings. Most date formatters go through
 * formatDate, which builds a new SimpleDateFormat on each call from a pattern, an optional time
 * zone (the device default when null) and a locale. getRelativeTime measures how far this date
 * lies before now, picks the largest fitting unit, wraps it in a TimeType, and formatTimeType
 * turns that into a resource string or, for the Years case, an absolute date. No state is shared
 * between calls.
 */
package com.synedor.extensions

import com.gardator.foundation.extension.daysBetween as libDaysBetween
import com.gardator.foundation.extension.hoursBetween as libHoursBetween
import com.gardator.foundation.extension.isToday
import com.gardator.foundation.extension.isTomorrow
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.secondsUntil
import com.gardator.foundation.extension.weeksBetween
import com.gardator.foundation.extension.yearsBetween
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange
import com.synedor.R
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Narrows the library's Long result with toInt, which wraps rather than clamps if the value is out
 * of Int range.
 */
fun Date.hoursBetween(toDate: Date): Int {
    return (libHoursBetween(toDate).toInt())
}

/**
 * Maps a 0–23 hour to a 12-hour clock face: 0 % 12 = 0 becomes 12, 12 stays 12, and 15 % 12 gives
 * 3.
 */
private fun Int.toTwelveHour() = when (this % 12) {
    0 -> 12
    else -> this % 12
}

/**
 * Drops the time of day. It formats the day in the given zone, then parses that text with a
 * formatter that uses the default zone and locale, so the result is midnight of that calendar day
 * in the default zone.
 */
fun Date.parseShortDate(timeZone: TimeZone? = null): Date {
    return SimpleDateFormat("MM.dd.yyyy").parse(
        formatDate("MM.dd.yyyy", timeZone)
    )
}

fun Date.getRelativeTime(): String? {
    // Only ParseException is caught; it is logged, and the method then returns null.
    try {
        val currentDate = Date()
        val seconds = this.secondsUntil(currentDate)
        val minutes = this.minutesUntil(currentDate)
        val hours: Long = this.libHoursBetween(currentDate)
        val days: Long = this.libDaysBetween(currentDate)
        val weeks: Int = this.weeksBetween(currentDate)
        val years: Int = this.yearsBetween(currentDate)
        // Branch order matters because the first match wins. For example, years 0, weeks 0, days 0
        // and hours 2 reaches the Hours branch. When seconds is negative (a date after now), the
        // result is null.
        return when {
            (years == 0 && weeks > 3) || years > 0 -> {
                TimeType.Years(this, years).formatTimeType()
            }
            weeks in 1..3 -> {
                TimeType.Weeks(weeks).formatTimeType()
            }
            days in 1..6 -> {
                TimeType.Days(days.toInt()).formatTimeType()
            }
            hours > 0 -> {
                TimeType.Hours(hours.toInt()).formatTimeType()
            }
            minutes > 0 -> {
                TimeType.Minutes(minutes.toInt()).formatTimeType()
            }
            seconds >= 0 -> {
                TimeType.Seconds(seconds.toInt()).formatTimeType()
            }
            else -> null
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return null
}

/**
 * For each counted unit, one resource is chosen when the value is exactly 1 and another otherwise.
 * The value is passed as text to fill the resource's format argument.
 */
fun TimeType.formatTimeType(): String =
    when (this) {
        is TimeType.Seconds ->
            getFormattedString(
                if (value == 1) R.string.m0 else R.string.n0,
                value.toString()
            )
        is TimeType.Minutes ->
            getFormattedString(
                if (value == 1) R.string.F else R.string.G,
                value.toString()
            )
        is TimeType.Hours ->
            getFormattedString(
                if (value == 1) R.string.p else R.string.q,
                value.toString()
            )
        is TimeType.Days ->
            getFormattedString(
                if (value == 1) R.string.i else R.string.j,
                value.toString()
            )
        is TimeType.Weeks ->
            getFormattedString(
                if (value == 1) R.string.v0 else R.string.w0,
                value.toString()
            )
        is TimeType.Years ->
            when (years) {
                // Years of 0 gives today, tomorrow or "dd MMM"; any other count gives "dd MMM
                // yyyy". Both use the default zone.
                0 -> date.formatDateOrRelativeDay()
                else -> date.formatShortDate()
            }
    }

/**
 * Hours 12–23 give "pm"; hours 0–11 and 24 give "am".
 */
private fun Int.getAmPm() = if (this >= 12 && this != 24) "pm" else "am"

fun Date.daysBetween(toDate: Date): Int {
    return (libDaysBetween(toDate).toInt())
}

fun Date.formatMonth(timeZone: TimeZone?, locale: Locale): String {
    return formatDate("MMMM", timeZone, locale)
}

/**
 * Passing a null timeZone selects the device default zone. An invalid pattern makes the
 * SimpleDateFormat constructor throw IllegalArgumentException.
 */
fun Date.formatDate(
    format: String,
    timeZone: TimeZone? = null,
    locale: Locale = Locale.getDefault()
): String {
    val dateFormat = SimpleDateFormat(format, locale)
    dateFormat.timeZone = timeZone ?: TimeZone.getDefault()
    return dateFormat.format(this)
}

fun Date.formatDateWithDayAndTime(
    timeZone: TimeZone? = null,
    locale: Locale = Locale.getDefault()
): String =
    "${formatDate("EE · dd MMM", timeZone, locale)} | ${formatTimeOfDay(timeZone, locale)}"

/**
 * Today and tomorrow are judged in the given zone and replaced by resource strings. Any other day
 * is formatted with the pattern.
 */
fun Date.formatDateOrRelativeDay(
    format: String = "dd MMM",
    timeZone: TimeZone? = null
): String =
    when {
        isToday(timeZone) -> getString(R.string.e)
        isTomorrow(timeZone) -> getString(R.string.f)
        else -> formatDate(format, timeZone)
    }

/**
 * With h24, both parts are zero-padded, so hour 0 and minute 5 give "00:05". With amPm, the hour
 * is unpadded, so the same time gives "12:05 am" and hour 13, minute 7 gives "1:07 pm".
 */
fun Time.formatTime(hourFormat: HourFormat = HourFormat.default): String {
    return when (hourFormat) {
        HourFormat.h24 -> {
            "${String.format("%02d", hour)}:${String.format("%02d", minute)}"
        }
        HourFormat.amPm -> {
            "${String.format("%d", hour.toTwelveHour())}:${String.format(
                "%02d",
                minute
            )} ${hour.getAmPm()}"
        }
    }
}

fun TimeRange.formatTimeRange(
    hourFormat: HourFormat = HourFormat.default,
    separator: String = " - "
): String {
    // Both ends use the same hour format. For example, h24 and the default separator give "09:00 -
    // 17:30".
    return "${from.formatTime(hourFormat)}${separator}${to.formatTime(hourFormat)}"
}

fun Date.formatDayAndMonth(timeZone: TimeZone?): String {
    return formatDate("EEEE dd MMM", timeZone)
}

fun Date.formatFullDayAndMonth(timeZone: TimeZone? = null): String {
    return formatDateOrRelativeDay("EEEE dd MMMM", timeZone)
}

fun Date.formatFullDateWithYear(timeZone: TimeZone? = null): String {
    return formatDate("EEEE dd MMM yyyy", timeZone)
}

fun Date.formatShortDate(timeZone: TimeZone? = null): String {
    return formatDate("dd MMM yyyy", timeZone)
}

fun Date.formatWeekdayAndDay(timeZone: TimeZone?): String {
    return formatDateOrRelativeDay("EEEE dd", timeZone)
}

fun Date.formatDateWithSeparator(
    timeZone: TimeZone? = null,
    separatorChar: String = " "
): String {
    // The separator is placed into the pattern itself, so "/" yields the pattern "dd/MM/yyyy".
    return formatDate("dd${separatorChar}MM${separatorChar}yyyy", timeZone)
}

fun Date.formatShortDateWithWeekday(timeZone: TimeZone? = null): String {
    return formatDate("E. d MMM yyyy", timeZone)
}

fun Date.formatTimeOfDay(
    timeZone: TimeZone? = null,
    locale: Locale = Locale.getDefault(),
    hourFormat: HourFormat = HourFormat.default
): String {
    // The hour and minute pattern comes from the chosen HourFormat.
    val sdf: SimpleDateFormat = SimpleDateFormat(hourFormat.hourAndMinuteFormat, locale)
    val dfs: DateFormatSymbols = sdf.dateFormatSymbols
    // Sets the am/pm markers to lowercase "am" and "pm" on this formatter only.
    dfs.amPmStrings = arrayOf("am", "pm")
    // getDateFormatSymbols returns a copy, so the edited symbols must be set back or the change is
    // lost.
    sdf.dateFormatSymbols = dfs
    sdf.timeZone = timeZone ?: TimeZone.getDefault()
    return sdf.format(this)
}
