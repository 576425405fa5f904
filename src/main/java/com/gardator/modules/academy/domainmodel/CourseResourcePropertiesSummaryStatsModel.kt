/*
 * Wraps a single count as the statistics for a resource-properties summary.
 */
package com.gardator.modules.academy.domainmodel

data class CourseResourcePropertiesSummaryStatsModel(
    val count: Int
)
