/*
 * Holds one user's request to join a match, with the votes cast on it, and converts it to and from
 * JSON. The constructor and toJson use the same keys, so output from toJson can be read back.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import java.math.BigDecimal

class MatchJoinRequest(
        val userId: Id,
        val votes: List<MatchJoinRequestVote>,
        val status: MatchJoinRequestStatus,
        val levelValue: BigDecimal?,
        val levelConfidence: Double?,
        val votingAllowed: Boolean
): JSONMappable(), JSONSerializable
{
    // Throws AnemoneException.jsonInvalidFormat when status is not APPROVED, PENDING or REJECTED
    // in any letter case. level_value and level_confidence are optional, while voting_allowed and
    // votes are required. The request's user_id is read with getAny, but each vote's user_id is
    // read with getString.
    constructor(json: JSONObject) : this(
            userId = Id(json.getAny("user_id")),
            status = MatchJoinRequestStatus.fromRawValue(json.getString("status")) ?: throw AnemoneException.jsonInvalidFormat,
            levelValue = json.optDecimal("level_value", 2),
            levelConfidence = json.optDouble("level_confidence"),
            votingAllowed = json.getBoolean("voting_allowed"),
            votes = json.getJSONArray("votes").flatMap { voteJson ->
                MatchJoinRequestVote(
                        userId = Id(voteJson.getString("user_id")),
                        approved = voteJson.getBoolean("approved")
                )
            }
    )

    override fun toJson(): JSONObject {
        val json = JSONObject().apply {
            setString("user_id", userId.description)
            setString("status", status.description)
            setDecimal("level_value", levelValue)
            setDouble("level_confidence", levelConfidence)
            setBoolean("voting_allowed", votingAllowed)

            val voteJsons = votes.map {
                JSONObject().apply {
                    setString("user_id", it.userId.description)
                    setBoolean("approved", it.approved)
                }
            }
            setJSONArray("votes", JSONArray(voteJsons))
        }
        return json
    }

    // Returns the first vote whose userId equals the given Id, or null if that user has not voted.
    fun voteFrom(userId: Id): MatchJoinRequestVote? {
        return votes.firstOrNull { it.userId == userId }
    }
}
