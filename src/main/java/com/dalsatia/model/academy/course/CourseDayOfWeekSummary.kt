/*
 * Reads one weekday with its stats. An unrecognized day_of_week string throws
 * AnemoneException.notMappable instead of yielding a null day, as @Throws declares for Java
 * callers.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.model.DayOfWeek

class CourseDayOfWeekSummary @Throws(AnemoneException.notMappable::class) constructor(
  json: JSONObject
) : JSONMappable(json) {
  val dayOfWeek = DayOfWeek.fromRawValue(json.getString("day_of_week")) ?: throw AnemoneException.notMappable
  val stats = CourseDayOfWeekSummaryStats(json.getJSONObject("stats"))
}
