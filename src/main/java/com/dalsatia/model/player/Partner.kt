/*
 * Reads a partner's user id and match count from JSON when it is constructed.
 */
package com.dalsatia.model.player

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class Partner(json: JSONObject) : JSONMappable() {
    val userId = Id(json.getAny("user_id"))
    val numberOfMatches = json.getInt("n_matches")
}
