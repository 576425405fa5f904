/*
 * Pairs a team id with an optional score, read from and written to JSON under "team_id" and
 * "score".
 */
package com.dalsatia.model.match

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.generic.Id

class MatchScore : JSONMappable, JSONSerializable {

    val teamId: Id
    val score: Int?

    constructor(teamId: Id, score: Int?) : super() {
        this.teamId = teamId
        this.score = score
    }

    constructor(json: JSONObject) : super(json) {
        this.teamId = Id(json.getIdString("team_id"))
        // The score is nullable, so a result with no score yet can be held.
        this.score = json.optInt("score")
    }

    override fun toJSONObject(): JSONObject {
        val json = JSONObject()

        json.putString("team_id", this.teamId.value)
        // The "score" key is written only when a score is present, so a null score leaves the key
        // out rather than writing a value for it.
        this.score?.let {
            json.putInt("score", it)
        }

        return json
    }
}
