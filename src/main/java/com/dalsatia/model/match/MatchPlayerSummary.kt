/*
 * Pairs a user id with a count; it is built either directly or from a JSON object with user_id and
 * count keys, and the count stays private.
 */
package com.dalsatia.model.match

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class MatchPlayerSummary : JSONMappable {

    // region Variables

    val userId: Id
    private val count: Int

    // endregion

    // region Constructors

    constructor(userId: Id, count: Int) {
        this.userId = userId
        this.count = count
    }

    /**
     * Only this constructor passes the JSON to JSONMappable; the direct constructor uses its
     * no-argument form.
     */
    constructor(json: JSONObject) : super(json) {
        userId = Id(json.getAny("user_id"))
        count = json.getInt("count")
    }

    // endregion

}
