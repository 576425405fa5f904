/*
 * A course coach entry: id, optional name and picture, a class count and a list of weekdays.
 */
package com.gardator.modules.academy.domainmodel

import com.gardator.foundation.model.DayOfWeek

data class AcademyCourseCoach(
    val id: String,
    val name: String?,
    val picture: String?,
    val numberOfClasses: Int,
    val weekDays: List<DayOfWeek>,
)
