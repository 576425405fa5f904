/*
 * Parses a resource assigned to a class, with its id, optional lock id, name and optional
 * properties object.
 */
package com.dalsatia.model.academy

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

data class AcademyClassResource(
    val resourceId: Id,
    val lockId: String?,
    val name: String,
    val properties: AcademyClassResourceProperties?
) : JSONMappable() {
    /**
     * The id is read untyped with getAny, and properties stays null when optJSONObject yields
     * nothing.
     */
    constructor(json: JSONObject) : this(
        resourceId = Id(json.getAny("id")),
        lockId = json.optString("lock_id"),
        name = json.getString("name"),
        properties = json.optJSONObject("properties")?.let { AcademyClassResourceProperties(it) }
    )
}
