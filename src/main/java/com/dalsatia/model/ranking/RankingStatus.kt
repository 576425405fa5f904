package com.dalsatia.model.ranking

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal

/**
 * Pairs a ranking with a rank value; from JSON, the ranking comes from "ranking" and the value
 * from the nested "rank" object.
 */
class RankingStatus : JSONMappable {
    val ranking: Ranking
    val rankValue: BigDecimal

    constructor(ranking: Ranking, rankValue: BigDecimal) : super() {
        this.ranking = ranking
        this.rankValue = rankValue
    }

    constructor(json: JSONObject) : super(json) {
        this.ranking = Ranking(json.getJSONObject("ranking"))
        this.rankValue = json.getJSONObject("rank").getBigDecimal("value", 3)
    }


    /**
     * Ranking does not override equals, so rankings compare by identity. BigDecimal equality also
     * counts scale, so 1.0 and 1.00 differ. The hash uses only the ranking, which keeps it
     * consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        return (other is RankingStatus) && (other.ranking == this.ranking) && other.rankValue == this.rankValue
    }

    override fun hashCode(): Int {
        return this.ranking.hashCode()
    }
}
