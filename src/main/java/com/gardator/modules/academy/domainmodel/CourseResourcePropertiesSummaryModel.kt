/*
 * Pairs class resource properties with their summary statistics as one immutable value.
 */
package com.gardator.modules.academy.domainmodel

data class CourseResourcePropertiesSummaryModel(
    val resourceProperties: AcademyClassResourcePropertiesModel,
    val stats: CourseResourcePropertiesSummaryStatsModel
)
