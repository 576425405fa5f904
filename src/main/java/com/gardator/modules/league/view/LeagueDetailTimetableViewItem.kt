/*
 * Holds one timetable entry: the days it covers, plus start and end times.
 */
package com.gardator.modules.league.view

import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time

data class LeagueDetailTimetableViewItem(
    val days: MutableList<DayOfWeek>,
    val start: Time,
    val end: Time
)
