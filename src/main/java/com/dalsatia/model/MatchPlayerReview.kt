package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal

class MatchPlayerReview(json: JSONObject) : JSONMappable(json) {

    val ownerId: Id = Id(json.getAny("owner_id"))
    val player: MatchPlayer = MatchPlayer(json.getJSONObject("player"))
    /**
     * Unrecognised review type strings map to unknown rather than failing the parse.
     */
    val levelReviewType: MatchPlayerReviewType = MatchPlayerReviewType.fromRawValue(json.getString("level_review_type"))
    val levelReviewValue: BigDecimal = json.getDecimal("level_review_value", 2)
}
