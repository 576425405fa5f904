/*
 * Carries a social token read from JSON, and an empty string is used when social_token is absent.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class UserSocial: JSONMappable {

    val socialToken: String

    constructor(json: JSONObject): super(json) {
        this.socialToken = json.optString("social_token") ?: ""
    }

    constructor(token: String) {
        this.socialToken = token
    }
}
