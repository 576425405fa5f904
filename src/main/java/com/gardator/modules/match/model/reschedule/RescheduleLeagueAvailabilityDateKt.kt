/*
 * Converts league availability records into RescheduleLeagueAvailabilityDate values in input
 * order, reading date strings and slot times as UTC. Each record becomes one date. Each of its
 * slots is parsed from the record's date string joined by "T" to the slot's time string.
 */
package com.gardator.modules.match.model.reschedule

import com.dalsatia.model.league.LeagueRescheduleAvailability
import com.gardator.foundation.extension.Dates

import java.text.SimpleDateFormat
import java.util.Locale

private const val defaultSlotPattern: String = "yyyy-MM-dd'T'HH:mm:ss"

private fun parseSlot(
  slot: LeagueRescheduleAvailability.Slot,
  formatter: SimpleDateFormat,
  startDate: String
): RescheduleLeagueAvailabilityDate.Slot? =
  formatter.parse("$startDate" + "T" + slot.startTime)
    ?.let { startTime ->
      RescheduleLeagueAvailabilityDate.Slot(startTime, slot.duration, available = slot.available)
    }

fun List<LeagueRescheduleAvailability>.toAvailabilityDates(
  dateFormatterPattern: String = "yyyy-MM-dd",
  slotFormatterPattern: String = defaultSlotPattern
) =
  fold(
    mutableListOf<RescheduleLeagueAvailabilityDate>()
  ) { acc, availability ->
    val dateFormatter = SimpleDateFormat(dateFormatterPattern, Locale.getDefault())
      .apply {
        // With UTC, the parsed instants do not depend on the device time zone.
        timeZone = Dates.utc
      }
    val slotFormatter = SimpleDateFormat(slotFormatterPattern, Locale.getDefault())
      .apply {
        timeZone = Dates.utc
      }
    availability.startDate
      .let { dateFormatter.parse(it) }
      ?.let { startDate ->
        val slots = availability.slots.mapNotNull { slot ->
          parseSlot(slot, slotFormatter, availability.startDate)
        }
        acc.add(
          RescheduleLeagueAvailabilityDate(
            startDate = startDate,
            slots = slots
          )
        )
      }
    // fold returns the accumulated mutable list, so callers receive a MutableList.
    acc
  }
