/*
 * Builds a read-only review of a match player from a JSON object when it is constructed: an owner
 * id, a nested MatchPlayer, a review type and a decimal value.
 */
package com.dalsatia.model.match

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import java.math.BigDecimal

class MatchPlayerReview(json: JSONObject) : JSONMappable(json) {

    // region Variables

    val ownerId: Id = Id(json.getAny("owner_id"))
    val player: MatchPlayer = MatchPlayer(json.getJSONObject("player"))
    /**
     * The type text goes through MatchPlayerReviewType.fromRawValue, so any text it does not
     * recognise becomes unknown instead of failing.
     */
    val levelReviewType: MatchPlayerReviewType = MatchPlayerReviewType.fromRawValue(json.getString("level_review_type"))
    val levelReviewValue: BigDecimal = json.getBigDecimal("level_review_value", 2)

    // endregion

}
