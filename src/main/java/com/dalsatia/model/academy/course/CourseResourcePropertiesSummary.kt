/*
 * Pairs a course's resource properties with a stats object, both parsed from the nested JSON
 * objects resource_properties and stats. Both fields are private and only a JSON constructor
 * exists, so instances come only from parsed data.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.academy.AcademyClassResourceProperties

class CourseResourcePropertiesSummary : JSONMappable {

    private val resourceProperties: AcademyClassResourceProperties

    private val stats: CourseResourcePropertiesSummaryStats

    constructor(json: JSONObject) : super(json) {
        resourceProperties = json.getJSONObject("resource_properties").let(::AcademyClassResourceProperties)
        stats = json.getJSONObject("stats").let(::CourseResourcePropertiesSummaryStats)
    }

}
