/*
 * Turns reschedule availability days into the state of the date selector. If no day has an open
 * slot apart from the current match start, the default state is returned. Otherwise each day
 * becomes a day item, and its slots become time items grouped under the day's start date. The
 * current match start marks its time item as used, selects the day that holds it and becomes the
 * scroll target, while nothing is preselected and the start button stays off.
 */
package com.gardator.modules.match.presenter.reschedule

import com.gardator.foundation.extension.toTime
import com.gardator.modules.match.model.reschedule.RescheduleLeagueAvailabilityDate
import com.gardator.modules.match.model.reschedule.RescheduleLeagueDateSelectorState
import com.gardator.modules.match.model.reschedule.RescheduleLeagueDayItem
import com.gardator.modules.match.model.reschedule.RescheduleLeagueTimeItem
import com.synedor.extensions.formatTime
import java.util.Date
import java.util.TimeZone

fun RescheduleLeagueDateSelectorState.Companion.toDateSelectorState(
    availabilities: List<RescheduleLeagueAvailabilityDate>,
    matchStartDate: Date,
    tenantTimeZone: TimeZone?
): RescheduleLeagueDateSelectorState {
    val hasAvailableSlots = availabilities.any { it.hasAvailableSlotExcluding(matchStartDate) }
    if (!hasAvailableSlots) return defaultState

    // Keys are each day's startDate; if two days share one, associate keeps only the later day's
    // slots.
    val timeItemsByDate = buildTimeItemsByDate(availabilities, tenantTimeZone, matchStartDate)
    val dayItems = buildDayItems(availabilities, tenantTimeZone, matchStartDate)
    // Searches all days' slots for an exact Date match; with none, scrollToElement is null and
    // nothing is scrolled to.
    val selectedTimeItem = timeItemsByDate.values.flatten().firstOrNull { it.startDate == matchStartDate }

    return RescheduleLeagueDateSelectorState(
        dateItems = dayItems,
        availabilitySlots = timeItemsByDate,
        scrollToElement = selectedTimeItem,
        showAvailabilityAlert = false,
        enableStartButton = false
    )
}

/**
 * Slot times are formatted in the tenant zone, or in the device default zone when that is null; a
 * slot's enabled flag copies slot.available.
 */
private fun buildTimeItemsByDate(
    availabilities: List<RescheduleLeagueAvailabilityDate>,
    tenantTimeZone: TimeZone?,
    matchStartDate: Date
): Map<Date, List<RescheduleLeagueTimeItem>> =
    availabilities.associate { availabilityDate ->
        availabilityDate.startDate to availabilityDate.slots.map { slot ->
            RescheduleLeagueTimeItem(
                startDate = slot.startTime,
                time = slot.startTime.toTime(tenantTimeZone ?: TimeZone.getDefault()).formatTime(),
                selected = false,
                enabled = slot.available,
                isUsed = slot.startTime == matchStartDate
            )
        }
    }

/**
 * A day is selected when any of its slots starts at exactly the match Date, compared to the
 * millisecond, so a slot one minute off selects nothing.
 */
private fun buildDayItems(
    availabilities: List<RescheduleLeagueAvailabilityDate>,
    tenantTimeZone: TimeZone?,
    matchDate: Date
): List<RescheduleLeagueDayItem> =
    availabilities.map { availabilityDate ->
        RescheduleLeagueDayItem(
            date = availabilityDate.startDate,
            timeZone = tenantTimeZone,
            selected = availabilityDate.slots.any { slot -> isSlotAtMatchDate(matchDate, slot) },
            enabled = availabilityDate.hasAvailableSlotExcluding(matchDate)
        )
    }

private fun isSlotAtMatchDate(matchDate: Date, slot: RescheduleLeagueAvailabilityDate.Slot) =
    slot.startTime == matchDate
