/*
 * Holds one team's score for a match and converts it to and from a JSON object keyed by team_id;
 * the score is read with optInt and, when null, left out of the written object.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable

class MatchScore : JSONMappable, JSONSerializable {
    val teamId: Id
    val score: Int?

    constructor(teamId: Id, score: Int?) {
        this.teamId = teamId
        this.score = score
    }

    constructor(json: JSONObject) : super(json) {
        teamId = Id(json.getAny("team_id"))
        score = json.optInt("score")
    }

    override fun toJson(): JSONObject {
        val json = JSONObject()
        json.setString("team_id", teamId.value)
        score?.let { json.setInt("score", it) }
        return json
    }

}
