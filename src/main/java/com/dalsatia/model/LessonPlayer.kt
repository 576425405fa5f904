/*
 * Wraps an optional user id for a lesson player. The JSON constructor checks for user_id first, so
 * an absent key yields a null id.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class LessonPlayer : JSONMappable {

    val userId: Id?

    /* init() */

    constructor(userId: Id? = null): super() {
        this.userId = userId
    }

    constructor(json: JSONObject): super(json) {
        userId = if (json.has("user_id")) Id(json.getAny("user_id")) else null
    }

}
