/*
 * Holds one player's level review from a JSON object: who gave the review, the reviewed player,
 * how the level compares and a decimal value. It can be written back to JSON with the same keys.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import java.math.BigDecimal

class MatchPlayerReview(json: JSONObject) : JSONMappable(json), JSONSerializable {

    val ownerId: Id = Id(json.getAny("owner_id"))
    val player: MatchPlayer = MatchPlayer(json.getJSONObject("player"))
    /**
     * Raw types that match none of the known values become `unknown` instead of failing the parse.
     */
    val levelReviewType: MatchPlayerReviewType = MatchPlayerReviewType.fromRawValue(json.getString("level_review_type"))
    val levelReviewValue: BigDecimal = json.getDecimal("level_review_value", 2)

    override fun toJson() = JSONObject().apply {
        setString("owner_id", ownerId.value)
        setObject("player", player.toJson())
        setString("level_review_type", levelReviewType.rawValue)
        setDecimal("level_review_value", levelReviewValue)
    }
}
