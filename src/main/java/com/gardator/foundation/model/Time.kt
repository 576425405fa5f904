/*
 * Holds a clock time as hour, minute and second, with shifting, ordering, tolerance checks, text
 * parsing and zero-padded formatting. Ordering and tolerance checks reduce a value to seconds
 * since midnight as a Long. No field is range-checked when a Time is built.
 */
package com.gardator.foundation.model

data class Time(val hour: Int, val minute: Int, val second: Int) : CustomStringConvertible, Comparable<Time> {

    private fun totalSeconds() = hour * 3600L + minute * 60L + second

    fun plusMinutes(minutes: Int): Time {
        // Whole hours move the hour and leftover minutes carry once, e.g. 10:50 plus 25 gives
        // m=75, then 11:15.
        var h = hour + (minutes / 60)
        var m = minute + minutes % 60

        if (m >= 60) {
            h++; m -= 60
        }
        return Time(h, m, second)
    }

    /**
     * Wraps the hour modulo 24, e.g. 22 plus 5 gives 3.
     */
    fun plusHours(hours: Int) = Time((hour + hours) % 24, minute, second)

    override operator fun compareTo(other: Time): Int =
        totalSeconds().compareTo(other.totalSeconds())

    fun isWithin(time: Time, maxSeconds: Int): Boolean {
        // The bound is inclusive and works in either direction.
        return Math.abs(totalSeconds() - time.totalSeconds()) <= maxSeconds
    }

    override val description: String
        get() {
            val hh = "%02d".format(hour)
            val mm = "%02d".format(minute)
            val ss = "%02d".format(second)
            return "$hh:$mm:$ss"
        }

    fun minusMinutes(minutes: Int): Time {
        // Leftover minutes borrow one hour, e.g. 10:05 minus 10 gives m=-5, then 9:55.
        var h = hour - (minutes / 60)
        var m = minute - minutes % 60

        if (m < 0) {
            h--; m += 60
        }
        return Time(h, m, second)
    }

    companion object {

        fun midnight() = of()

        /**
         * Accepts "H:m" with seconds set to 0, or "H:m:s"; non-numeric parts make toInt throw.
         */
        fun parse(rawValue: String): Time {
            val list = rawValue.split(":")

            if (list.size == 2) {
                val hour = list[0].toInt()
                val minute = list[1].toInt()
                return Time(hour, minute, 0)
            } else if (list.size == 3) {
                val hour = list[0].toInt()
                val minute = list[1].toInt()
                val second = list[2].toInt()
                return Time(hour, minute, second)
            } else {
                throw RuntimeException("Wrong time format for $rawValue")
            }
        }

        fun endOfDay() = of(23, 59, 59)

        fun of(hour: Int = 0, minute: Int = 0, second: Int = 0) = Time(hour, minute, second)
    }
}
