/*
 * Carries a message and its status string; from JSON the text comes from localized_message, and
 * both properties stay mutable after construction.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class Message : JSONMappable {
    var message: String
    var status: String

    constructor(json: JSONObject) : super(json) {
        message = json.getString("localized_message")
        status = json.getString("status")
    }

    constructor(message: String, status: String) {
        this.message = message
        this.status = status
    }

}
