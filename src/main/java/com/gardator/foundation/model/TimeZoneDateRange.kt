/*
 * A DateRange tagged with a TimeZone, which every constructor defaults to the device zone.
 * Equality needs the same bounds and zone, and withTimeZone converts both bounds into another
 * zone.
 */
package com.gardator.foundation.model

import com.gardator.foundation.extension.fromUtc
import com.gardator.foundation.extension.toUtc
import java.util.Date
import java.util.TimeZone

class TimeZoneDateRange : DateRange {
    companion object

    val timeZone: TimeZone

    constructor(from: Date, to: Date, timeZone: TimeZone = TimeZone.getDefault()) : super(from, to) {
        this.timeZone = timeZone
    }

    constructor(
            at: Date,
            spanMinutes: Int,
            timeZone: TimeZone = TimeZone.getDefault()
    ) : super(at, spanMinutes) {
        this.timeZone = timeZone
    }

    constructor(dateRange: DateRange, timeZone: TimeZone = TimeZone.getDefault()) : this(
            dateRange.from,
            dateRange.to,
            timeZone
    )

    override fun equals(other: Any?): Boolean {
        // A plain DateRange is never equal to this one, even with the same bounds.
        if (other !is TimeZoneDateRange) {
            return false
        }
        return to == other.to && from == other.from && timeZone == other.timeZone
    }

    fun withTimeZone(timeZone: TimeZone): TimeZoneDateRange {
        // Skip if not changed
        if (this.timeZone == timeZone) {
            // Returns this same instance, not a copy.
            return this
        }

        // Shift the zones in the same absolute date/time
        val from = this.from.fromUtc(this.timeZone).toUtc(timeZone)
        val to = this.to.fromUtc(this.timeZone).toUtc(timeZone)

        // Return the change
        return TimeZoneDateRange(from, to, timeZone)
    }

    /**
     * The zone is left out of the hash, so ranges differing only by zone share a hash while
     * staying unequal.
     */
    override fun hashCode(): Int = from.hashCode() * 31 + to.hashCode()

}
