/*
 * Reads a required count and the frequent days of the week. An unreadable list becomes empty, and
 * mapNotNull drops day strings that DayOfWeek does not recognize.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.model.DayOfWeek

class CourseCoachSummaryStats(
  json: JSONObject
) : JSONMappable(json) {
  val count = json.getInt("count")
  val frequentDaysOfWeek = try {
    json.optStringList("frequent_days_of_week")
  } catch (error: Throwable) {
    null
  }?.mapNotNull { DayOfWeek.fromRawValue(it) } ?: emptyList()
}
