/*
 * Turns a points object keyed by integer strings into Int keys with BigDecimal values, plus a
 * score status that stays null when the raw status is not recognised.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.extension.set
import java.math.BigDecimal

class LeagueScoreDetails : JSONMappable {

    val points: Map<Int, BigDecimal>
    val scoreStatus: ScoreStatus?

    /* init() */

    constructor(json: JSONObject): super(json) {
        val parsedPoints = mutableMapOf<Int, BigDecimal>()
        // A missing or malformed points object leaves points empty instead of failing the parse.
        val rawPoints = try {
            json.getJSONObject("points").asMap()
        } catch (error: Exception) {
            null
        }
        if (rawPoints != null) {
            for ((key, value) in rawPoints) {
                val rawValue = try {
                    value
                } catch (error: Exception) {
                    null
                }
                // Entries without a value are skipped
                if (rawValue != null) {
                    // Keys must be integer strings such as "3", since any other key makes toInt
                    // throw out of the constructor. Going through toString keeps a value like 0.1
                    // as the decimal 0.1.
                    parsedPoints.set((key as String).toInt(), BigDecimal(rawValue.toString()))
                }
            }
        }
        points = parsedPoints
        scoreStatus = ScoreStatus.fromRawValue(json.getString("score_status"))
    }

}
