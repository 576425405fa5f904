/*
 * Carries a single private count, read as an integer from the count key of a JSON object.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class CourseResourcePropertiesSummaryStats : JSONMappable {

    private val count: Int

    constructor(json: JSONObject) : super(json) {
        count = json.getInt("count")
    }

}
