/*
 * Lists the match team ids recorded as absent in a walkover, kept as raw strings rather than Id
 * values.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class LeagueWalkoverDetails : JSONMappable {

    val absentTeams: List<String>

    /* init() */

    constructor(json: JSONObject): super(json) {
        absentTeams = json.getStringArray("absent_match_team_ids")
    }

}
