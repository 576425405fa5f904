/*
 * Pairs a coach with that coach's stats within a course, reading both from required nested
 * objects.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.academy.Coach

class CourseCoachSummary(
  json: JSONObject
) : JSONMappable(json) {
  val coach = Coach(json.getJSONObject("coach"))
  val stats = CourseCoachSummaryStats(json.getJSONObject("stats"))
}
