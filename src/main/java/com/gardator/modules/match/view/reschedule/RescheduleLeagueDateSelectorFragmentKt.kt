/*
 * Read and update helpers over the date selector state that only act when the selector step has
 * loaded availability. Readers return null for every other state, and the with functions return
 * the same instance, so picking a day or slot while loading, after an error, or on the info or
 * not-available steps changes nothing. An update rebuilds the step around a new loaded status
 * holding the availability returned by selectDay or selectSlot.
 */
@file:JvmName("RescheduleLeagueDateSelectorFragmentKt")

package com.gardator.modules.match.view.reschedule

import com.gardator.modules.match.model.reschedule.selectedDay
import com.gardator.modules.match.model.reschedule.selectedSlot
import com.gardator.modules.match.model.reschedule.selectDay
import com.gardator.modules.match.model.reschedule.selectSlot
import com.gardator.modules.match.model.reschedule.RescheduleLeagueTimeItem

import java.util.Date

/**
 * A date comes only from a loaded selector step, and it may still be null if selectedSlot
 * returns none. Loading, error, info and not-available states always give null.
 */
internal fun RescheduleLeagueDateSelectorViewState.selectedDateIfExist(): Date? {
  return when (this) {
    is RescheduleLeagueDateSelectorViewState.dateSelectorStep -> {
      when (status) {
        DateSelectorStepStatus.error,
        DateSelectorStepStatus.loading -> null

        is DateSelectorStepStatus.loaded ->
          status.availability.selectedSlot
      }
    }

    RescheduleLeagueDateSelectorViewState.infoStep -> null

    is RescheduleLeagueDateSelectorViewState.notAvailableStep -> null
  }
}

/**
 * Null when not loaded, when no day is selected, or when availabilitySlots has no entry for that
 * day; otherwise the slots listed for the selected day.
 */
internal fun DateSelectorStepStatus.slotsBasedOnSelectedDay(): List<RescheduleLeagueTimeItem>? =
  when (this) {
    DateSelectorStepStatus.error -> null
    DateSelectorStepStatus.loading -> null
    is DateSelectorStepStatus.loaded ->
      availability.selectedDay?.let {
        availability.availabilitySlots[it]
      }
  }

internal fun RescheduleLeagueDateSelectorViewState.withSelectedDay(day: Date): RescheduleLeagueDateSelectorViewState =
  when (this) {
    is RescheduleLeagueDateSelectorViewState.dateSelectorStep -> {
      // Capturing status in a val lets the smart cast to loaded reach currentStatus.availability.
      when (val currentStatus = this.status) {
        is DateSelectorStepStatus.loaded ->
          RescheduleLeagueDateSelectorViewState.dateSelectorStep(
            status = DateSelectorStepStatus.loaded(
              availability = currentStatus.availability.selectDay(day = day)
            )
          )

        else ->
          this
      }
    }

    RescheduleLeagueDateSelectorViewState.infoStep -> this

    is RescheduleLeagueDateSelectorViewState.notAvailableStep -> this
  }

internal fun RescheduleLeagueDateSelectorViewState.withSelectedSlot(
  date: Date,
  time: String
): RescheduleLeagueDateSelectorViewState =
  when (this) {
    is RescheduleLeagueDateSelectorViewState.dateSelectorStep -> {
      // Same pattern as withSelectedDay, but selectSlot takes both the date and the time string.
      when (val currentStatus = this.status) {
        is DateSelectorStepStatus.loaded ->
          RescheduleLeagueDateSelectorViewState.dateSelectorStep(
            status = DateSelectorStepStatus.loaded(
              availability = currentStatus.availability.selectSlot(date = date, time = time)
            )
          )

        else ->
          this
      }
    }

    RescheduleLeagueDateSelectorViewState.infoStep -> this

    is RescheduleLeagueDateSelectorViewState.notAvailableStep -> this
  }
