package com.gardator.foundation.model

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Days of week name
 */
enum class DayOfWeek(val rawValue: String) : CustomStringConvertible {
    /**
     * Raw values are uppercase; fromRawValue matches them and description returns them.
     */
    monday("MONDAY"),
    tuesday("TUESDAY"),
    wednesday("WEDNESDAY"),
    thursday("THURSDAY"),
    friday("FRIDAY"),
    saturday("SATURDAY"),
    sunday("SUNDAY");

    /**
     * all starts on monday, unlike Calendar numbering, which starts on Calendar.SUNDAY.
     */
    companion object {
        /**
         * list with all days of week
         */
        val all: List<DayOfWeek> = listOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday)

        /**
         * Gets a [DayOfWeek] by it's raw value, if exist.
         */
        fun fromRawValue(rawValue: String): DayOfWeek? {
            // The input is uppercased first, so "monday" and "Monday" both match; unknown text
            // gives null.
            return DayOfWeek.entries.firstOrNull { it.rawValue == rawValue.uppercase() }
        }

        /**
         * Gets a [DayOfWeek] from a [Calendar] week day, if exists.
         *
         * @param calendarDay the calendar week day [Calendar.WEDNESDAY], ...
         * @return [DayOfWeek] if the week day is valid, null otherwise
         */
        fun fromCalendarDay(calendarDay: Int): DayOfWeek? {
            // Any value outside the seven Calendar weekday constants gives null.
            return when (calendarDay) {
                Calendar.MONDAY -> monday
                Calendar.TUESDAY -> tuesday
                Calendar.WEDNESDAY -> wednesday
                Calendar.THURSDAY -> thursday
                Calendar.FRIDAY -> friday
                Calendar.SATURDAY -> saturday
                Calendar.SUNDAY -> sunday
                else -> null
            }
        }
    }

    /**
     * Get the day of week as a [Calendar] enum
     */
    fun calendarDayOfWeek(): Int {
        // There is no else branch, so a new entry stops this from compiling until it is mapped.
        return when (this) {
            monday -> Calendar.MONDAY
            tuesday -> Calendar.TUESDAY
            wednesday -> Calendar.WEDNESDAY
            thursday -> Calendar.THURSDAY
            friday -> Calendar.FRIDAY
            saturday -> Calendar.SATURDAY
            sunday -> Calendar.SUNDAY
        }
    }

    /**
     * An string representation of this enum value.
     */
    fun formattedDay(format: String = "EEEE", locale: Locale = Locale.getDefault()): String {
        // Get the Date object for the given day of the week
        val calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_WEEK, this@DayOfWeek.calendarDayOfWeek())
        }
        // Only the weekday is set on a current date, so only weekday fields in format are
        // meaningful; "EEE" gives the short name.
        val dateFormat = SimpleDateFormat(format, locale)
        return dateFormat.format(calendar.time)
    }

    /**
     * Only saturday and sunday, whatever the locale.
     */
    fun isWeekend() = when (this) {
        saturday, sunday -> true
        else -> false
    }

    override val description: String
        get() {
            return rawValue
        }
}
