/*
 * Pairs a weekday with the list of times recorded for it.
 */
package com.gardator.modules.academy.domainmodel

import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time

data class AcademyClassFrequentDay(
    val day: DayOfWeek,
    val hours: List<Time>
)
