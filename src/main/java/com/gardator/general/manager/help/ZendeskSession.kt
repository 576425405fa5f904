/*
 * Holds the JWT returned by the Zendesk auth endpoint, read from its token field.
 */
package com.gardator.general.manager.help

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

data class ZendeskSession(val token: String) : JSONMappable() {
    constructor(json: JSONObject) : this(token = json.getString("token"))
}
