/*
 * Records when a team registered and, optionally, when it left and why.
 */
package com.dalsatia.model.league

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.util.Date

class LeagueTeamRegisteredInfo : JSONMappable {
    val registrationDate: Date
    val leavingDate: Date?
    val leavingReason: String?

    constructor(json: JSONObject) : super() {
        // Registration date is required, while the leaving date and reason are nullable, so a team
        // still in the league has no values for them.
        this.registrationDate = json.getDate("registration_date")
        this.leavingDate = json.optDate("leaving_date")
        this.leavingReason = json.optString("leaving_reason")
    }

    /**
     * Builds the same state from values, without JSON.
     */
    constructor(registrationDate: Date, leavingDate: Date?, leavingReason: String?) : super() {
        this.registrationDate = registrationDate
        this.leavingDate = leavingDate
        this.leavingReason = leavingReason
    }
}
