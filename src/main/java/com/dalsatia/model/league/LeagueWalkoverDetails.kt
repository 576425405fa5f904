/*
 * Holds the raw absent_match_team_ids list; its element types are not checked.
 */
package com.dalsatia.model.league

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class LeagueWalkoverDetails(json: JSONObject) : JSONMappable(json) {
    val absentMatchTeamIds: List<Any?> = json.getList("absent_match_team_ids")
}
