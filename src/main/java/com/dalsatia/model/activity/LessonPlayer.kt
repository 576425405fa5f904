/*
 * Holds a registered lesson player, with every field optional.
 */
package com.dalsatia.model.activity

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class LessonPlayer : JSONMappable {
    val userId: Id?
    val picture: String?
    val name: String?

    constructor(userId: Id? = null, picture: String? = null, name: String? = null) {
        this.userId = userId
        this.picture = picture
        this.name = name
    }

    constructor(json: JSONObject) : super(json) {
        // user_id is read only when the key exists, so a missing key gives a null id rather than a
        // call to getAny.
        this.userId = if (json.has("user_id")) Id(json.getAny("user_id")) else null
        this.picture = json.optString("picture")
        this.name = json.optString("full_name")
    }
}
