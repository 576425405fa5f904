/*
 * Holds one user's position and value within a ranking, and maps it to and from JSON. toJson
 * writes the same keys that the JSON constructor reads, and it leaves out ranking_id when that is
 * null. formattedValue renders the value according to the unit it is given.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import java.math.BigDecimal

class RankingRank : JSONMappable, JSONSerializable {
    val position: Int
    val value: BigDecimal
    val userId: Id
    val rankingId: Id?

    constructor(json: JSONObject) : super(json) {
        position = json.getInt("position")
        value = json.getDecimal("value", 3)
        userId = Id(json.getAny("user_id"))
        // ranking_id is optional here, and any exception while reading it leaves rankingId null.
        rankingId = try {
            Id(json.getAny("ranking_id"))
        } catch (e: Exception) {
            null
        }
    }

    constructor(position: Int, value: BigDecimal, userId: Id, rankingId: Id?) : super() {
        this.position = position
        this.value = value
        this.userId = userId
        this.rankingId = rankingId
    }

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            setInt("position", position)
            setDecimal("value", value)
            setString("user_id", userId.value)
            rankingId?.let { setString("ranking_id", it.value) }
        }
    }

    /**
     * Formatted value considering the rank's unit
     */
    fun formattedValue(unit: RankingUnit): String {
        // Level values keep their decimal digits, so 2.500 prints as "2.500". Any other unit drops
        // the fraction, so 12.9 points prints as "12".
        if (unit == RankingUnit.level) {
            return value.toPlainString()
        } else {
            return value.toInt().toString()
        }
    }
}
