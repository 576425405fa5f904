package com.gardator.modules.match.wizard.interactor

import com.gardator.foundation.extension.putOrRemove
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.model.clampEnd
import com.gardator.foundation.model.clampStart
import com.gardator.modules.match.wizard.model.MatchWizardFilter

/**
 * Widens each range by byMinutes at both ends, capped to the same day. With 30, 09:00–10:00
 * becomes 08:30–10:30, and 00:10–01:00 becomes 00:00–01:30.
 */
private fun MatchWizardFilter.adjustRangesByMinutes(
    byMinutes: Int,
): MutableMap<DayOfWeek, List<TimeRange>> {
    // LinkedHashMap keeps the days in source order.
    val adjusted = LinkedHashMap<DayOfWeek, List<TimeRange>>()
    for ((day, ranges) in availabilityByDayOfWeek) {
        adjusted.putOrRemove(day, ranges.map {
            val from = it.from.minusMinutes(byMinutes)
            val to = it.to.plusMinutes(byMinutes)
            // Widened ranges are kept within the same day.
            TimeRange(maxOf(from, Time.midnight()), minOf(to, Time.endOfDay()))
                .clampEnd()
                .clampStart()
        })
    }
    return adjusted
}
