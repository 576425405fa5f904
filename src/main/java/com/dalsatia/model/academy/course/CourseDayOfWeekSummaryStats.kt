/*
 * Reads a required count and the frequent hours list, which defaults to empty when optList gives
 * null.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class CourseDayOfWeekSummaryStats(
  json: JSONObject
) : JSONMappable(json) {
  val count = json.getInt("count")
  val frequentHours = json.optList("frequent_hours") ?: emptyList()
}
