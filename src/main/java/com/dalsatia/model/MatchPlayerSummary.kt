/*
 * Pairs a user id with a count. It is built directly or read from the "user_id" and "count" JSON
 * keys.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class MatchPlayerSummary : JSONMappable {

    val userId: Id
    val count: Int

    constructor(userId: Id, count: Int) : super() {
        this.userId = userId
        this.count = count
    }

    constructor(json: JSONObject) : super(json) {
        userId = Id(json.getAny("user_id"))
        count = json.getInt("count")
    }

}
