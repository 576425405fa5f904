/*
 * Holds a count and a list of frequent weekdays for a coach summary.
 */
package com.gardator.modules.academy.domainmodel

import com.gardator.foundation.model.DayOfWeek

data class CourseCoachSummaryStatsModel(
    val count: Int,
    val frequentDaysOfWeek: List<DayOfWeek>
)
