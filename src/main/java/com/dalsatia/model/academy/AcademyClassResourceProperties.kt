/*
 * Holds the type, size and feature strings of a class resource. Each is read with optString, so
 * any of them can be null.
 */
package com.dalsatia.model.academy

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class AcademyClassResourceProperties(
    val resourceType: String?,
    val resourceSize: String?,
    val resourceFeature: String?
) : JSONMappable() {
    constructor(json: JSONObject) : this(
        resourceType = json.optString("resource_type"),
        resourceSize = json.optString("resource_size"),
        resourceFeature = json.optString("resource_feature"),
        )
}
