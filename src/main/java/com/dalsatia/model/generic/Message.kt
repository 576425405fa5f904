/*
 * Carries a localized message and a status string, either read from the JSON keys
 * localized_message and status or given directly.
 */
package com.dalsatia.model.generic

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import org.json.JSONException

class Message : JSONMappable {
    val localizedMessage: String
    val status: String

    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json) {
        localizedMessage = json.getString("localized_message")
        status = json.getString("status")
    }

    constructor(message: String, status: String) {
        localizedMessage = message
        this.status = status
    }
}
