/*
 * Extension functions on java.util.Date that read clock fields, compare days and months, snap to
 * the start or end of a day, week or month, shift by units, measure gaps and format text, building
 * a fresh Calendar or SimpleDateFormat on each call. Most take an optional TimeZone and use the
 * default zone when it is null. The add helpers for hours, minutes, seconds and years, and
 * yearsBetween, always use the default zone. The gap helpers work on raw millisecond differences,
 * so they ignore zones and daylight-saving shifts.
 */
package com.gardator.foundation.extension

import com.gardator.foundation.model.Time
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

fun Date.getMinutes(timeZone: TimeZone? = null): Int {
    val calendar = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
    calendar.time = this
    return calendar.get(Calendar.MINUTE)
}

fun Date.getHours(timeZone: TimeZone? = null): Int {
    val calendar = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
    calendar.time = this
    return calendar.get(Calendar.HOUR_OF_DAY)
}

fun Date.getSeconds(timeZone: TimeZone?): Int {
    val calendar = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
    calendar.time = this
    return calendar.get(Calendar.SECOND)
}

/**
 * Each field is read through its own Calendar in the same zone, so hours, minutes and seconds all
 * describe the wall-clock time of this one instant.
 */
fun Date.toTime(timeZone: TimeZone): Time {
    return Time.of(
        getHours(timeZone),
        getMinutes(timeZone),
        getSeconds(timeZone),
    )
}

/**
 * Both instants are placed in the same zone before comparing. The year check is needed because the
 * day of year alone would match the same date in different years.
 */
fun Date.isSameDay(day: Date, timeZone: TimeZone? = null): Boolean {
    val calendarA = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
    calendarA.timeInMillis = time
    val calendarB = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
    calendarB.timeInMillis = day.time
    return calendarA[Calendar.DAY_OF_YEAR] == calendarB[Calendar.DAY_OF_YEAR] &&
        calendarA[Calendar.YEAR] == calendarB[Calendar.YEAR]
}


fun Date.isSameMonth(day: Date, timeZone: TimeZone? = null): Boolean {
    val calendarA = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
    calendarA.timeInMillis = time
    val calendarB = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
    calendarB.timeInMillis = day.time
    return calendarA[Calendar.MONTH] == calendarB[Calendar.MONTH] &&
        calendarA[Calendar.YEAR] == calendarB[Calendar.YEAR]
}

fun Date.isToday(timeZone: TimeZone? = null): Boolean {
    return isSameDay(Dates.today(timeZone), timeZone)
}

fun Date.isTomorrow(timeZone: TimeZone?): Boolean {
    return isSameDay(Dates.tomorrow(timeZone), timeZone)
}

fun Date.isInFuture(): Boolean {
    return after(Date())
}

fun Date.isInPast(): Boolean {
    return before(Date())
}

/**
 * Keeps this instant's calendar day in the chosen zone and zeroes the time, so the same instant
 * can give different results in different zones.
 */
fun Date.startOfDay(timeZone: TimeZone? = null): Date {
    val calendar = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
    calendar.timeInMillis = time
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.time
}

/**
 * The millisecond gap is divided with truncation toward zero and is negative when to is earlier. A
 * gap of 90 seconds gives 1.
 */
fun Date.minutesUntil(to: Date): Long {
    return TimeUnit.MILLISECONDS.toMinutes(to.time - time)
}

fun Date.secondsUntil(to: Date): Long {
    return TimeUnit.MILLISECONDS.toSeconds(to.time - time)
}

fun Date.startOfMonth(timeZone: TimeZone? = null): Date {
    val calendar: Calendar = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
    calendar.timeInMillis = time
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar.clear(Calendar.MINUTE)
    calendar.clear(Calendar.SECOND)
    calendar.clear(Calendar.MILLISECOND)
    calendar[Calendar.DAY_OF_MONTH] = 1
    return calendar.time
}

/**
 * Zeroes the time, then sets the day of week to the calendar's first day of week, which depends on
 * the default locale.
 */
fun Date.startOfWeek(timeZone: TimeZone? = null): Date {
    val calendar = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
    calendar.timeInMillis = time
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar.clear(Calendar.MINUTE)
    calendar.clear(Calendar.SECOND)
    calendar.clear(Calendar.MILLISECOND)
    calendar[Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek
    return calendar.time
}

/**
 * Locale.US keeps month and day names the same whatever the device language.
 */
fun Date.formatDateUs(format: String, timeZone: TimeZone): String {
    val formatter = SimpleDateFormat(format, Locale.US)
    formatter.timeZone = timeZone
    return formatter.format(this)
}

/**
 * Counts whole weeks in the absolute gap, truncated, so a 13-day gap gives 1 whichever date comes
 * first.
 */
fun Date.weeksBetween(endDate: Date): Int {
    val startTime: Long = time
    val endTime: Long = endDate.getTime()
    val diff: Long = endTime - startTime
    return abs((diff / 1000 / 3600 / 24 / 7).toInt())
}

/**
 * Counts completed years like an age, in the default zone. The raw year difference drops by one
 * when the target's month and day fall before the source's. A source on the 15th and a target on
 * the 14th of the same month 24 years later gives 24 - 1 = 23.
 */
fun Date.yearsBetween(to: Date): Int {
    val source = Calendar.getInstance()
    source.time = this    // Date  → Calendar

    val target = Calendar.getInstance()
    target.time = to

    var result = target[Calendar.YEAR] - source[Calendar.YEAR]

    // Subtract 1 if the date hasn't happened yet this year
    if (source[Calendar.MONTH] > target[Calendar.MONTH]
        || (source[Calendar.MONTH] == target[Calendar.MONTH] && source[Calendar.DAY_OF_MONTH] > target[Calendar.DAY_OF_MONTH])
    ) {
        result--
    }

    return result
}

/**
 * Adding to DAY_OF_YEAR rolls over into the next month or year as needed. It works in the chosen
 * zone, so the wall-clock time is kept across a daylight-saving change.
 */
fun Date.addDays(days: Int, timeZone: TimeZone? = null): Date {
    val c = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
    c.timeInMillis = time
    c.add(Calendar.DAY_OF_YEAR, days)
    return c.time
}

fun Date.addHours(hours: Int): Date {
    val c = Calendar.getInstance()
    c.timeInMillis = time
    c.add(Calendar.HOUR_OF_DAY, hours)
    return c.time
}

fun Date.addMinutes(minutes: Int): Date {
    val c = Calendar.getInstance()
    c.timeInMillis = time
    c.add(Calendar.MINUTE, minutes)
    return c.time
}

fun Date.addSeconds(seconds: Int): Date {
    val c = Calendar.getInstance()
    c.timeInMillis = time
    c.add(Calendar.SECOND, seconds)
    return c.time
}

fun Date.addYears(years: Int): Date {
    val c = Calendar.getInstance()
    c.timeInMillis = time
    c.add(Calendar.YEAR, years)
    return c.time
}

fun Date.isOnOrAfter(date: Date): Boolean {
    return this.after(date) || this == date
}

fun Date.isOnOrBefore(date: Date): Boolean {
    return this.before(date) || this == date
}

/**
 * Subtracts the zone's offset at this instant: with a +2 hour offset, 14:00 UTC becomes 12:00 UTC.
 * fromUtc adds the offset back.
 */
fun Date.toUtc(timeZone: TimeZone): Date {
    val offset = timeZone.getOffset(this.time)
    return Date(this.time - offset)
}

fun Date.fromUtc(timeZone: TimeZone): Date {
    val offset = timeZone.getOffset(this.time)
    return Date(this.time + offset)
}

fun Date.daysBetween(to: Date): Long {
    return TimeUnit.MILLISECONDS.toDays(to.time - time)
}

fun Date.endOfDay(timeZone: TimeZone? = null): Date {
    val calendar = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
    calendar.timeInMillis = time
    calendar[Calendar.HOUR_OF_DAY] = 23
    calendar[Calendar.MINUTE] = 59
    calendar[Calendar.SECOND] = 59
    return calendar.time
}

/**
 * Goes to midnight on the first of the month, adds one month and steps back one second. For
 * February of a leap year this gives the 29th at 23:59:59.
 */
fun Date.endOfMonth(timeZone: TimeZone? = null): Date {
    val calendar = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
    calendar.timeInMillis = time
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar.clear(Calendar.MINUTE)
    calendar.clear(Calendar.SECOND)
    calendar.clear(Calendar.MILLISECOND)
    calendar[Calendar.DAY_OF_MONTH] = 1
    calendar.add(Calendar.MONTH, 1)
    calendar.add(Calendar.SECOND, -1)
    return calendar.time
}

/**
 * Follows the same steps as endOfMonth, but by week: the start of the week, plus one week, minus
 * one second.
 */
fun Date.endOfWeek(timeZone: TimeZone? = null): Date {
    val calendar = Calendar.getInstance(timeZone ?: TimeZone.getDefault())
    calendar.timeInMillis = time
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar.clear(Calendar.MINUTE)
    calendar.clear(Calendar.SECOND)
    calendar.clear(Calendar.MILLISECOND)
    calendar[Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek
    calendar.add(Calendar.WEEK_OF_YEAR, 1)
    calendar.add(Calendar.SECOND, -1)
    return calendar.time
}

fun Date.formatDateLocal(format: String, timeZone: TimeZone? = null): String {
    val formatter = SimpleDateFormat(format, Locale.getDefault())
    formatter.timeZone = timeZone ?: TimeZone.getDefault()
    return formatter.format(this)
}

fun Date.hoursBetween(to: Date): Long {
    return TimeUnit.MILLISECONDS.toHours(to.time - time)
}
