/*
 * Chooses whether a picker chip edits the calendar date or the time of day, and formats a Date for
 * that part.
 */
package com.synedor.compose.components.chip

import com.synedor.extensions.formatShortDate
import com.synedor.extensions.formatTimeOfDay
import java.util.Date

sealed class DateTimePickerComponent {
    object date : DateTimePickerComponent()

    object hourAndMinute : DateTimePickerComponent()

    fun format(date: Date): String =
        when (this) {
            is date -> date.formatShortDate()
            is hourAndMinute -> date.formatTimeOfDay()
        }
}
