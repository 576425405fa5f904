/*
 * Pairs a coach with that coach's summary statistics as one immutable value.
 */
package com.gardator.modules.academy.domainmodel

import com.dalsatia.model.academy.Coach

data class CourseCoachSummaryModel(
    val coach: Coach,
    val stats: CourseCoachSummaryStatsModel
)
