package com.synedor.compose.components.chip

import com.synedor.extensions.formatDateOnly
import com.synedor.extensions.formatHourAndMinute
import java.util.Date

sealed class DateTimePickerComponent {
    object date : DateTimePickerComponent()

    object hourAndMinute : DateTimePickerComponent()

    /**
     * In the branches `date` is the parameter; in `is date` it names the object.
     */
    fun format(date: Date): String =
        when (this) {
            is date -> date.formatDateOnly()
            is hourAndMinute -> date.formatHourAndMinute()
        }
}
