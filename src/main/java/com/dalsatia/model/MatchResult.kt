/*
 * Holds a named list of match scores. It is built directly or from a JSON object with name and
 * scores, and toJson writes it back in the same shape.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable

class MatchResult : JSONMappable, JSONSerializable {
    constructor(name: String, scores: List<MatchScore>) {
        this.name = name
        this.scores = scores
    }

    constructor(json: JSONObject) : super(json) {
        this.name = json.getString("name")
        this.scores = json.getJSONArray("scores").flatMap { MatchScore(it) }
    }

    val name: String
    val scores: List<MatchScore>

    /**
     * The copy keeps this name, so it still counts as equal to the original.
     */
    fun copy(scores: List<MatchScore>) = MatchResult(this.name, scores)

    override fun toJson() = JSONObject().apply {
        setString("name", name)
        setJSONArray("scores", JSONArray(scores.map { it.toJson() }))
    }

    /**
     * Equality and hashCode use only the name. Two results with the same name but different scores
     * are therefore equal, and only one of them is kept in a set.
     */
    override fun equals(other: Any?): Boolean {
        if (other is MatchResult) {
            return this.name == other.name
        }
        return false
    }

    override fun hashCode(): Int {
        return this.name.hashCode()
    }
}
