/*
 * Reads a league match's id, walkover details and score details from JSON, where only the score
 * details may be missing or fail to parse, leaving scoreDetails null.
 */
package com.dalsatia.model.league

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.match.MatchId

class LeagueMatchDetails: JSONMappable {
    // / The match identifier.
    val matchId: MatchId
    
    // / The walkover information.
    val walkoverDetails: LeagueWalkoverDetails
    
    // / The scored points.
    private val scoreDetails: LeagueScoreDetails?
    
    constructor(json: JSONObject) : super(json) {
        matchId = MatchId(json.getAny("match_id"))
        walkoverDetails = LeagueWalkoverDetails(json.getJSONObject("walkover_details"))
        scoreDetails = json.optJSONObject("score_details")?.let {
            // Any Exception from LeagueScoreDetails is swallowed so the match itself still builds.
            try {
                LeagueScoreDetails(it)
            } catch (_: Exception) {
                null
            }
        }
    }
}
