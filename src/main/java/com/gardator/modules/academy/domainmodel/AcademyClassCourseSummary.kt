/*
 * Holds the aggregate view of a course: week and class counts split into pending and finished,
 * plus lists of frequent days, resource properties and coaches.
 */
package com.gardator.modules.academy.domainmodel

import com.dalsatia.model.academy.Coach

data class AcademyClassCourseSummary(
    val numberOfWeeks: Int,
    val totalClasses: Int,
    val pendingClasses: Int,
    val finishedClasses: Int,
    val frequentDays: List<AcademyClassFrequentDay>,
    val frequentResources: List<AcademyClassResourcePropertiesModel>,
    val frequentCoaches: List<Coach>,
)
