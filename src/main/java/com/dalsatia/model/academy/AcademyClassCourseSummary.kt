/*
 * Summarises the course an academy class belongs to, built either from plain values or from a JSON
 * object. The JSON path requires a known visibility value and keeps the player limits optional.
 */
package com.dalsatia.model.academy

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.generic.Id

class AcademyClassCourseSummary : JSONMappable {
    internal val courseId: Id
    internal val name: String
    internal val visibility: ActivityVisibility
    private val minPlayers: Int?
    private val maxPlayers: Int?

    constructor(
        courseId: Id,
        name: String,
        visibility: ActivityVisibility,
        minPlayers: Int?,
        maxPlayers: Int?,
    ) : super() {
        this.courseId = courseId
        this.name = name
        this.visibility = visibility
        this.minPlayers = minPlayers
        this.maxPlayers = maxPlayers
    }

    /**
     * Internal, so only code inside this module maps summaries from JSON.
     */
    internal constructor(
        json: JSONObject
    ) : super(json) {
        courseId = Id(json.getIdString("course_id"))
        name = json.getString("name")
        // An unrecognised visibility raises AnemoneException.notMappable instead of producing a
        // partly filled summary.
        visibility = ActivityVisibility.fromRawValue(json.getString("visibility")) ?: run {
            throw AnemoneException.notMappable
        }
        minPlayers = json.optInt("min_players")
        maxPlayers = json.optInt("max_players")
    }
}
