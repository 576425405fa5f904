package com.gardator.foundation.model

import com.gardator.foundation.extension.addMinutes
import java.util.Date

open class DateRange(val from : Date, val to : Date) {

    /**
     * Centers the range on at, so 15 gives at minus 15 minutes to at plus 15 minutes.
     */
    constructor(at : Date, spanMinutes : Int) : this(at.addMinutes(-spanMinutes), at.addMinutes(spanMinutes))

    /**
     * Splits this range by the given span, returning a list of each date.
     * For instance: range (2022, 1, 1, 12:00:00.000) - (2022, 1, 1, 12:30:00.000) and span 8 will
     * generate:
     * [(2022, 1, 1, 12:00:00.000), (2022, 1, 1, 12:08:00.000), (2022, 1, 1, 12:16:00.000), (2022, 1, 1, 12:24:00.000)]
     *
     * @param spanMinutes the number of minutes.
     * @param includeLast whether to add the range end when a step lands exactly on it.
     * @return the list of dates, beginning with the range starting date; every date is before the range end,
     * unless [includeLast] adds the range end itself
     */
    fun splitBySpan(spanMinutes: Int, includeLast : Boolean) : List<Date> {
        var creatingRange = from
        val mutableList = mutableListOf<Date>()
        // The span must be positive for the cursor to pass to; from at or after to gives an empty
        // list.
        while (creatingRange < to) {
            mutableList.add(creatingRange)
            creatingRange = creatingRange.addMinutes(spanMinutes)
        }

        // The end is added only on an exact landing: 12:00 to 12:30 by 10 adds 12:30, by 8 does
        // not.
        if (includeLast && creatingRange == to) {
            mutableList.add(creatingRange)
        }

        return mutableList
    }

    fun contains(date : Date) : Boolean {
        // Both bounds are inclusive.
        return from <= date && date <= to
    }

    /**
     * Only the bounds are compared, so a subclass equals a plain range with the same from and to.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DateRange) {
            return false
        }

        return to == other.to && from == other.from
    }

    override fun hashCode(): Int {
        var result = from.hashCode()
        result = 31 * result + to.hashCode()
        return result
    }
}
