/*
 * Identifies a pending request to reschedule a match: the request id, the match id and the match's
 * start date. It can be read from JSON or built from values.
 */
package com.dalsatia.model.league

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import java.util.Date

class ReschedulePendingActionRequest : JSONMappable {
    val rescheduleMatchRequestId: Id
    val matchId: MatchId
    val matchDate: Date

    constructor(json: JSONObject) : super(json) {
        this.rescheduleMatchRequestId = Id(json.getIdString("reschedule_match_request_id"))
        // Uses MatchId, not Id, so it keeps its own type apart from the request id.
        this.matchId = MatchId(json.getIdString("match_id"))
        // The JSON key is match_start_date, but it is stored as matchDate.
        this.matchDate = json.getDate("match_start_date")
    }

    constructor(rescheduleMatchRequestId: Id, matchId: MatchId, matchDate: Date) : super() {
        this.rescheduleMatchRequestId = rescheduleMatchRequestId
        this.matchId = matchId
        this.matchDate = matchDate
    }
}
