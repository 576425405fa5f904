/*
 * Holds when a team registered and, if it left, when and why; only the registration date is
 * required in the JSON.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.util.Date

class LeagueTeamRegisteredInfo : JSONMappable {

    val registrationDate: Date
    val leavingDate: Date?
    val leavingReason: String?

    constructor(json: JSONObject) : super() {
        registrationDate = (json.getDate("registration_date"))
        leavingDate = (json.optDate("leaving_date"))
        leavingReason = json.optString("leaving_reason")
    }

}
