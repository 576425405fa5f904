/*
 * Holds one day of league reschedule availability with its slots. It reports whether an open slot
 * exists other than one starting at a given instant, such as the match's current time.
 */
package com.gardator.modules.match.model.reschedule

import com.gardator.foundation.extension.any

import java.util.Date

data class RescheduleLeagueAvailabilityDate(
  val startDate: Date,
  val slots: List<Slot>
) {
  data class Slot(
    val startTime: Date,
    val duration: Int,
    val available: Boolean
  )

  private fun isAvailableExcluding(excludingMatchAt: Date, slot: Slot) =
    slot.available && slot.startTime != excludingMatchAt

  fun hasAvailableSlotExcluding(excludingMatchAt: Date) =
    slots.any { isAvailableExcluding(excludingMatchAt, it) }
}
