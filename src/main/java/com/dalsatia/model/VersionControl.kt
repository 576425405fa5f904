/*
 * Maps a version check response in which status is required, while message and url are optional.
 */
package com.dalsatia.model.config

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

import org.json.JSONException

class VersionControl(json: JSONObject): JSONMappable(json) {
    /**
     * A status that cannot be mapped raises a JSONException, so the object is not built.
     */
    val status: VersionControlStatus =  VersionControlStatus.fromRawValue(json.getString("status")) ?: throw JSONException("Status is not mappable")
    val message: String? = json.optString("message")
    val url: String? = json.optString("url")
}
