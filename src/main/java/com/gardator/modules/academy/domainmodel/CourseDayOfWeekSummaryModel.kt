/*
 * Pairs a day of the week with its summary statistics as one value.
 */
package com.gardator.modules.academy.domainmodel

import com.gardator.foundation.model.DayOfWeek

data class CourseDayOfWeekSummaryModel(
    val dayOfWeek: DayOfWeek,
    val stats: CourseDayOfWeekSummaryStatsModel
)
