/*
 * Pairs a day of week with a time range as one filter entry.
 */
package com.gardator.modules.match.model

import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange

data class MatchFilterTimeItem(
    val dayOfWeek: DayOfWeek,
    val timeRange: TimeRange
)
