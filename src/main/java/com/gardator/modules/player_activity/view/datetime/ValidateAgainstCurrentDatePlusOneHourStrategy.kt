package com.gardator.modules.player_activity.view.datetime

import com.gardator.foundation.extension.addHours
import java.util.Date

class ValidateAgainstCurrentDatePlusOneHourStrategy : IDatePickerValidationStrategy {

    override val startOffset: Int = 1
    override val endOffset: Int = 1

    private fun createCurrentDate() = Date()
    /**
     * Captured once on first use, so all later validations share one "now".
     */
    override val currentDate: Date by lazy { createCurrentDate() }

    /**
     * Example: now 10:00, start 09:00, end null gives 11:00 to 12:00.
     */
    override fun validateRange(start: Date?, end: Date?): Pair<Date, Date> {
        // A given start date is moved to at least the current date plus the start offset
        val newStart = start?.let { maxOf(it, currentDate.addHours(startOffset)) } ?: currentDate.addHours(startOffset)
        // Likewise, a given end date is moved to at least the new start plus the end offset
        val newEnd = end?.let { maxOf(it, newStart.addHours(endOffset)) } ?: newStart.addHours(endOffset)

        return Pair(newStart, newEnd)
    }
}
