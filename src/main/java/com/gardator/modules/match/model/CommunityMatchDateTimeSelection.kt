/*
 * Pairs a start date with one of the fixed match durations and compares by value over both fields.
 * ofRange builds a selection from a start and an end date, and computeEndDate in the companion
 * file turns a selection back into an end date.
 */
package com.gardator.modules.match.model

import com.gardator.foundation.extension.minutesUntil
import java.util.Date

class CommunityMatchDateTimeSelection constructor(
        val date: Date,
        val duration: CommunityMatchDuration
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunityMatchDateTimeSelection) return false
        if (date != other.date) return false
        if (duration != other.duration) return false
        return true
    }

    override fun hashCode(): Int {
        return date.hashCode() * 31 + duration.hashCode()
    }

    override fun toString(): String {
        return "CommunityMatchDateTimeSelection(date=$date, duration=$duration)"
    }

    companion object {

        /**
         * Example: 18:00 to 19:30 is 90 minutes and gives min90. 18:00 to 18:45 is 45 minutes,
         * matches no duration and falls back to min60.
         */
        fun ofRange(startDate: Date, endDate: Date): CommunityMatchDateTimeSelection {
            val duration = startDate.minutesUntil(endDate).let {
                CommunityMatchDuration.fromMinutes(it)
            }
            return CommunityMatchDateTimeSelection(
                    date = startDate,
                    duration = duration ?: CommunityMatchDuration.min60
            )
        }
    }
}
