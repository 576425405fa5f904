/*
 * Represents a named result holding a list of scores. It can be built directly or from JSON, and
 * it serializes back to a name plus a scores array. Identity depends on the name alone, and
 * withScores makes a new instance rather than changing this one.
 */
package com.dalsatia.model.match

import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable

class MatchResult: JSONMappable, JSONSerializable {

    // region Variables

    val name: String
    val scores: List<MatchScore>

    // endregion

    // region Constructors

    constructor(name: String, scores: List<MatchScore>) {
        this.name = name
        this.scores = scores
    }

    constructor(json: JSONObject) : super(json) {
        name = json.getString("name")
        // scores is read with getJSONArray, and each element becomes a MatchScore.
        scores = json.getJSONArray("scores").mapNotNull { MatchScore(it) }
    }

    // endregion

    // region Overridden methods

    override fun equals(other: Any?): Boolean {
        // Only names are compared: two results named "Set 1" with different scores are equal, and
        // any non-MatchResult gives false.
        return (other as? MatchResult)?.name == name
    }

    override fun hashCode(): Int {
        // Hashes only the name, matching equals, so results in hash-based collections are keyed by
        // name.
        return name.hashCode()
    }

    // endregion

    // region Object creation

    fun withScores(scores: List<MatchScore>): MatchResult {
        // Keeps the name and replaces the scores, so the copy is still equal to the original.
        return MatchResult(name, scores)
    }

    // endregion

    // region Interface methods

    override fun toJSONObject(): JSONObject {
        return JSONObject().also { json ->
            json.putString("name", name)
            json.putArray("scores", JSONArray(this.scores.map { it.toJSONObject() }))
        }
    }

    // endregion

}
