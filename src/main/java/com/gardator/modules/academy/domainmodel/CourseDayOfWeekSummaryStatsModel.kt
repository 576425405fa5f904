/*
 * Holds a count and frequent hours, kept as strings, for a weekday summary.
 */
package com.gardator.modules.academy.domainmodel

data class CourseDayOfWeekSummaryStatsModel(
    val count: Int,
    val frequentHours: List<String>
)
