/*
 * Shows a chip labelled with a date or a time of day that opens the platform date or time picker
 * on tap, chosen by component. Both dialogs are rebuilt on each composition and share one Calendar
 * seeded from date, so a date pick keeps the current hour and minute and a time pick keeps the
 * current day. The date dialog is bounded by range. The time dialog has no bounds, so its result
 * is checked with range.contains, which leads to onDateSelected or onInvalidTime.
 */
package com.synedor.compose.components.chip

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import java.util.Calendar
import java.util.Date

@Composable
fun DateTimePickerChip(
    date: Date,
    component: DateTimePickerComponent,
    range: DateTimeRange = DateTimeRange.nowToFuture,
    onDateSelected: (date: Date) -> Unit,
    onInvalidTime: (() -> Unit)? = null,
) {
    var selectedDate: Date = date
    val context: Context = LocalContext.current
    val calendar = Calendar.getInstance()
    calendar.time = date

    val year = calendar.get(Calendar.YEAR)
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    val hour = date.hours
    val minute = date.minutes

    val datePickerDialog =
        DatePickerDialog(
            context,
            { _, resultYear, resultMonth, resultDayOfMonth ->
                calendar.set(resultYear, resultMonth, resultDayOfMonth)
                selectedDate = calendar.time
                onDateSelected(selectedDate)
            },
            year,
            month,
            day,
        ).apply {
            // A null bound leaves that side of the picker open; for nowToFuture only minDate is
            // set, to the moment this line runs.
            range.getMinDate()?.let { datePicker.minDate = it.time }
            range.getMaxDate()?.let { datePicker.maxDate = it.time }
        }

    val timePickerDialog =
        TimePickerDialog(
            context,
            { _, resultHour, resultMinute ->
                calendar.set(Calendar.HOUR_OF_DAY, resultHour)
                calendar.set(Calendar.MINUTE, resultMinute)
                val selected = calendar.time
                if (range.contains(selected)) {
                    selectedDate = selected
                    onDateSelected(selectedDate)
                } else {
                    onInvalidTime?.invoke()
                }
            },
            hour,
            minute,
            DateFormat.is24HourFormat(context),
        )

    GardatorChip(
        label = component.format(selectedDate),
        icon = GardatorChipIcon.none,
        selected = true,
    ) {
        when (component) {
            DateTimePickerComponent.date ->
                datePickerDialog.show()
            DateTimePickerComponent.hourAndMinute -> {
                // Resets the dialog to the hour and minute of date before each show, so it opens
                // on the passed value rather than on the last one picked.
                timePickerDialog.updateTime(date.hours, date.minutes)
                timePickerDialog.show()
            }
        }
    }
}
