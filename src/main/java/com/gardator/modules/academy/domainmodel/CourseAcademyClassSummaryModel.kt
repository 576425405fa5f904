/*
 * Immutable summary of one academy class within a course, compared by value as a data class.
 */
package com.gardator.modules.academy.domainmodel

import com.gardator.foundation.model.DateRange

data class CourseAcademyClassSummaryModel(
    val academyClassId: String,
    val resource: AcademyClassResourceModel,
    val startEndDate: DateRange,
    val coachIds: List<String>,
    val numberOfRegistrations: Int
)
