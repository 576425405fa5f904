/*
 * Reads one academy class within a course: its id, resource, start and end dates, coach ids and
 * registration count, with lenient defaults for the last two.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.academy.AcademyClassResource
import com.dalsatia.model.generic.Id

class CourseAcademyClassSummary(
  json: JSONObject
) : JSONMappable(json) {
  val academyClassId = Id(json.getAny("academy_class_id"))
  val resource = AcademyClassResource(json.getJSONObject("resource"))
  val startDate = json.getDate("start_date")
  val endDate = json.getDate("end_date")
  /**
   * A read failure or a missing key gives null, which the elvis turns into an empty list, so
   * coachIds is never null.
   */
  val coachIds = try {
    json.optStringList("coach_ids")
  } catch (error: Throwable) {
    null
  }?.map { Id(it) } ?: emptyList()
  val numberOfRegistrations = json.optInt("number_of_registrations") ?: 0
}
