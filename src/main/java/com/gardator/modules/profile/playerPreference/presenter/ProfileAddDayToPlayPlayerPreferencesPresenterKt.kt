/*
 * Builds new presenter states as copies of the current one. They cover choosing a time option,
 * expanding an option into hourly items, and toggling a day or a single hour. Options and items
 * are matched by equality on their untyped data.
 */
package com.gardator.modules.profile.playerPreference.presenter

import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesState
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesTimeRangeItem
import com.synedor.extensions.formatTime

val navigationId: String = "ProfileAddDayToPlayPlayerPreferencesNavigationID"

/**
 * Selects only the option whose data equals the range. Options holding a list fail the cast and
 * are deselected, and the hourly items are cleared.
 */
fun ProfileAddDayToPlayPlayerPreferencesState.withSelectedTimeRange(timeRange: TimeRange) = copy(
    timeOptions = timeOptions.map {
        it.copy(
            selected = timeRange == it.data as? TimeRange
        )
    },
    specificTimeOptions = emptyList()
)

/**
 * Marks the option whose list equals timeRanges. It then builds one item per hour of the full day,
 * running from hour:00 to hour:59, selected when that range is in timeRanges. A full day from hour
 * 8 to 22 yields 14 items, hours 8 through 21.
 */
fun ProfileAddDayToPlayPlayerPreferencesState.withHourOptions(timeRanges: List<TimeRange>) = copy(
    timeOptions = timeOptions.map {
        it.copy(
            selected = timeRanges == it.data as? List<TimeRange>
        )
    },
    specificTimeOptions = TimeRange.fullDay().let { fullDayTimeRange ->

        (fullDayTimeRange.from.hour until fullDayTimeRange.to.hour).map { hour ->

            val timeRange = TimeRange(
                from = Time.of(hour),
                to = Time.of(hour, 59)
            )

            ProfileAddDayToPlayPlayerPreferencesTimeRangeItem(
                data = timeRange,
                title = timeRange.from.formatTime(),
                subtitle = null,
                selected = timeRange in timeRanges
            )
        }
    }
)

fun ProfileAddDayToPlayPlayerPreferencesState.toggleDay(dayOfWeek: DayOfWeek) = copy(
    daysOfWeek = daysOfWeek.map {
        if (dayOfWeek == it.data as? DayOfWeek) {
            it.copy(selected = !it.selected)
        } else {
            it
        }
    }
)

/**
 * Every option whose data is a list gets the range appended, or removed when it is already there. Single-range options are kept as they
 * are, and the matching hourly item flips its selection.
 */
fun ProfileAddDayToPlayPlayerPreferencesState.toggleTimeRange(timeRange: TimeRange) = copy(
    timeOptions = timeOptions.map {
        @Suppress("UNCHECKED_CAST")
        val unmodifiableOptionTimeRanges = it.data as? List<TimeRange>

        if (unmodifiableOptionTimeRanges != null) {

            // Works on a mutable copy, so the option's existing list is not changed. remove
            // returns false when the range is absent, which triggers the add. Example: a list
            // holding 9:00–9:59 toggled with 10:00–10:59 holds both, and a second toggle restores
            // the first list.
            val newOptionTimeRanges = (unmodifiableOptionTimeRanges.toMutableList())
                .also { timeRanges ->
                    // Add the time range to the option, or remove it when already present
                    if (!timeRanges.remove(timeRange)) timeRanges.add(timeRange)
                }

            it.copy(data = newOptionTimeRanges)
        } else {
            it
        }
    },
    specificTimeOptions = specificTimeOptions.map {
        if (timeRange == it.data as? TimeRange) {
            it.copy(selected = !it.selected)
        } else {
            it
        }
    }
)
