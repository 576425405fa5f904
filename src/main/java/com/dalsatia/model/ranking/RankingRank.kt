/*
 * Represents one ranking entry: position, value, user and an optional ranking id. It is read from
 * JSON, written back under the same keys, and formatted for display according to the ranking unit.
 */
package com.dalsatia.model.ranking

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.generic.Id
import java.math.BigDecimal

class RankingRank : JSONMappable, JSONSerializable {

    val position: Int
    val value: BigDecimal
    val userId: Id
    private val rankingId: Id?

    constructor(json: JSONObject) : super(json) {
        this.position = json.getInt("position")
        // The value is read with 3 as the second argument, the same as RankingStatus uses for its
        // rank value.
        this.value = json.getBigDecimal("value", 3)
        this.userId = Id(json.getAny("user_id"))
        // Any exception while reading "ranking_id" yields null instead of failing the entry.
        this.rankingId = try {
            Id(json.getAny("ranking_id"))
        } catch (_: Exception) {
            null
        }
    }

    constructor(position: Int, value: BigDecimal, userId: Id, rankingId: Id?) {
        this.position = position
        this.value = value
        this.userId = userId
        this.rankingId = rankingId
    }

    override fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putInt("position", this.position)
        json.putBigDecimal("value", this.value)
        json.putString("user_id", this.userId.value)
        // The key is written only when a ranking id is present, so the output mirrors the optional
        // read.
        rankingId?.let { rId ->
            json.putString("ranking_id", rId.value)
        }
        return json
    }

    fun formatValue(unit: RankingUnit): String {
        // Level values keep their decimals, so 3.250 prints "3.250". Other units drop the fraction
        // toward zero, so 12.900 points prints "12".
        return if (unit == RankingUnit.level) {
            value.toPlainString()
        } else {
            value.toInt().toString()
        }
    }
}
