/*
 * Holds the screen state for picking a coach's day and time slot. It keeps seven upcoming days,
 * each flagged by weekday availability, along with the slot options for the chosen day and the
 * main booking button. The companion create builds the starting state in the tenant's time zone,
 * with no day or slot chosen, no options and a disabled button. The copy-based extensions then
 * change it.
 */
package com.gardator.modules.academy.model.bookprivateclass

import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.startOfDay
import com.gardator.modules.academy.R
import com.gardator.mozart.architecture.mvi.ViewState
import com.synedor.utils.Context
import java.util.Date
import java.util.TimeZone

internal data class CoachAvailabilityViewState(
    val days: List<Day>,
    val selectedDay: Date?,
    val options: List<BookTimeframeOption>,
    val mainButton: BookTimeframeMainButton,
    val isLoading: Boolean,
    val timeZone: TimeZone,
) : ViewState {

    /**
     * Date of the first option that is available with isSelected set; unavailable or unselected
     * options are passed over, and the result is null when none match.
     */
    val firstAvailableDate: Date?
        get() = options.firstOrNull {
            val isAvailable: Boolean = when (val status = it.status) {
                is BookTimeframeOption.Status.available -> {
                    status.isSelected
                }
                BookTimeframeOption.Status.unavailable -> {
                    false
                }
            }
            isAvailable
        }?.date

    data class BookTimeframeOption(
        val title: String,
        val date: Date,
        val status: Status,
    ) {

        sealed class Status {

            data class available(

                val isSelected: Boolean,
                val price: String,
            ) : Status()

            data object unavailable : Status()
        }
    }

    data class BookTimeframeMainButton(
        val enabled: Boolean,
        val loading: Boolean,
        val title: String,
    ) {

        companion object {
            /**
             * Starts disabled and not loading, so nothing can be booked until a slot is selected.
             */
            fun createDefault(): BookTimeframeMainButton {
                return BookTimeframeMainButton(
                    enabled = false,
                    loading = false,
                    title = Context.getString2(R.string.coach_availability_button_title)
                )
            }
        }
    }

    data class Day(
        val date: Date,
        val isAvailable: Boolean,
    )

    companion object {

        fun create(
            tenantTimeZone: TimeZone,
            today: Date,
            availableDateList: List<Int>,
        ): CoachAvailabilityViewState {
            val days = mutableListOf<Day>()
            // The seven days following today
            for (dayToAdd in 1..7) {
                // Counting from today's start of day keeps today's clock time out of the stored
                // dates.
                val iteratedDay = today.startOfDay(tenantTimeZone).addDays(dayToAdd, tenantTimeZone)
                // Calendar weekdays run from 1 (Sunday) to 7 (Saturday) and are read in the tenant
                // zone; with today a Monday and availableDateList [2], only the last entry, the
                // next Monday, is available.
                days.add(
                    Day(
                        date = iteratedDay,
                        isAvailable = java.util.Calendar.getInstance(tenantTimeZone).apply { time = iteratedDay }.get(java.util.Calendar.DAY_OF_WEEK) in availableDateList
                    )
                )
            }
            return CoachAvailabilityViewState(
                days = days,
                selectedDay = null,
                options = listOf(),
                mainButton = BookTimeframeMainButton.createDefault(),
                isLoading = false,
                timeZone = tenantTimeZone
            )
        }
    }
}
