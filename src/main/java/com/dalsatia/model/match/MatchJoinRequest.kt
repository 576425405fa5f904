/*
 * Models one user's request to join a match: its status, level data, whether voting is allowed,
 * and the votes other users cast on it. It is built either from explicit values or from a JSON
 * object. toJSONObject writes back the same keys the JSON constructor reads, so a request survives
 * a round trip.
 */
package com.dalsatia.model.match

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.generic.Id
import java.math.BigDecimal

class MatchJoinRequest : JSONMappable, JSONSerializable {

    val userId: Id
    val votes: List<MatchJoinRequestVote>
    val status: MatchJoinRequestStatus
    val levelValue: BigDecimal?
    val levelConfidence: Double?
    val isVotingAllowed: Boolean

    /**
     * Returns the first vote cast by the given user, or null if that user has not voted.
     */
    fun findVote(userId: Id): MatchJoinRequestVote? {
        return votes.find { it.userId == userId }
    }

    constructor(userId: Id,
                votes: List<MatchJoinRequestVote>,
                status: MatchJoinRequestStatus,
                levelValue: BigDecimal?,
                levelConfidence: Double?,
                votingAllowed: Boolean) {
        this.userId = userId
        this.votes = votes
        this.status = status
        this.levelValue = levelValue
        this.levelConfidence = levelConfidence
        this.isVotingAllowed = votingAllowed
    }

    constructor(json: JSONObject) {
        userId = Id(json.getAny("user_id"))
        val statusStr = json.getString("status")
        // Status is matched case-insensitively, and a value outside APPROVED, PENDING or REJECTED
        // aborts parsing with an exception naming the status key.
        status = MatchJoinRequestStatus.fromRawValue(statusStr)
                ?: throw AnemoneException.jsonInvalidFormat("status")

        levelValue = json.getBigDecimal("level_value", 2)
        // Confidence is read with optDouble, so it may be null.
        levelConfidence = json.optDouble("level_confidence")
        isVotingAllowed = json.getBoolean("voting_allowed")

        votes = json.getJSONArray("votes").mapNotNull { parseVote(it) }
    }

    companion object {
        private fun parseVote(json: JSONObject): MatchJoinRequestVote {
            return MatchJoinRequestVote(
                userId = Id(json.getString("user_id")),
                approved = json.getBoolean("approved")
            )
        }
    }

    override fun toJSONObject(): JSONObject {
        val result = JSONObject()
        result.putString("user_id", userId.description)
        result.putString("status", status.description)
        result.putBigDecimal("level_value", levelValue)
        result.putDouble("level_confidence", levelConfidence)
        result.putBoolean("voting_allowed", isVotingAllowed)

        // Votes are written as objects with user_id and approved, the same keys parseVote reads,
        // so their order and content carry through a round trip.
        val votesArray = votes.map { vote ->
            JSONObject().apply {
                putString("user_id", vote.userId.description)
                putBoolean("approved", vote.approved)
            }
        }
        result.putArray("votes", JSONArray(votesArray))

        return result
    }
}
