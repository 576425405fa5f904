/*
 * Reducer-style extensions that return a new RescheduleLeagueDateSelectorState when a day or time
 * slot is picked, or the same instance when the pick is ignored. selectDay moves the day selection
 * and sets scrollToElement. selectSlot moves the slot selection across every day, clears
 * scrollToElement and recomputes enableStartButton. selectedDay and selectedSlot read the current
 * choice back out.
 */
@file:JvmName("RescheduleLeagueDateSelectorStateKt")

package com.gardator.modules.match.model.reschedule

import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.findFirstIndex
import java.util.Date

fun RescheduleLeagueDateSelectorState.selectDay(day: Date) =
    if (!dateItems.any { isSameDay(day, it) }) {
        // ignore selection due to the day is not selectable
        this
    } else if (dateItems.any { isSelectedSameDay(day, it) }) {
        // ignore selection due to the day is already selected
        this
    } else {
        // The scroll target is the day's already selected slot, else a slot near the first
        // available one, else the day's first slot. It is null when the day has no entry in
        // availabilitySlots.
        val time = availabilitySlots[day]?.find { it.selected }
            ?: run {
                findFirstAvailableSlot(day)
            } ?: availabilitySlots[day]?.firstOrNull()
        copy(
            dateItems = this.dateItems.map {
                // This runs only when day is not already selected, so clearing the old selection
                // never clears the day being picked.
                if (it.selected) {
                    it.copy(selected = false)
                } else if (it.date == day) {
                    it.copy(selected = true)
                } else {
                    it
                }
            },
            scrollToElement = time
        )
    }

private fun isSameDay(day: Date, it: RescheduleLeagueDayItem): Boolean =
    it.date == day

private fun isSelectedSameDay(day: Date, it: RescheduleLeagueDayItem): Boolean =
    it.date == day && it.selected

// Picks a slot a few positions before the first available one, so that it shows up in view when scrolled to
private fun RescheduleLeagueDateSelectorState.findFirstAvailableSlot(day: Date) =
    availabilitySlots[day]
        ?.findFirstIndex { isAvailable(it) }
        ?.let { if (it >= 5) it - 5 else it }
        ?.let { availabilitySlots[day]?.get(it) }

private fun isAvailable(it: RescheduleLeagueTimeItem) = !it.isDisabledOrUsed

/**
 * An unknown date, or a time missing from that date's slots, falls through to the trailing ?: this
 * and leaves the state unchanged.
 */
fun RescheduleLeagueDateSelectorState.selectSlot(date: Date, time: String) =
    availabilitySlots[date]?.find { it.time == time }?.let { slot ->
        if (slot.isDisabledOrUsed) {
            // ignore click event for disabled slot
            this
        } else if (slot.selected) {
            // ignore click due to the slot is already selected
            this
        } else {
            // Selection is reset across all days, not just date, before the clicked slot is
            // marked.
            val newAvailabilitySlots = this.availabilitySlots.mapValues { entry ->
                entry.value.map {
                    if (it.selected) {
                        it.copy(selected = false)
                    } else {
                        if (it == slot) {
                            it.copy(selected = true)
                        } else {
                            it
                        }
                    }
                }
            }
            // The pending scroll target is cleared, and the button is enabled as soon as any slot
            // is selected.
            copy(
                availabilitySlots = newAvailabilitySlots,
                scrollToElement = null,
                enableStartButton = newAvailabilitySlots.values.flatten().any { it.selected }
            )
        }
    } ?: this

val RescheduleLeagueTimeItem.isDisabledOrUsed
    get() = !enabled || isUsed

val RescheduleLeagueDateSelectorState.selectedDay
    get() = dateItems.firstOrNull { it.selected }?.date

/**
 * A selected slot that is used is skipped. The result is that slot's startDate, or null when no
 * slot qualifies.
 */
val RescheduleLeagueDateSelectorState.selectedSlot
    get() = availabilitySlots.values.flatten().firstOrNull { it.selected && !it.isUsed }?.startDate
