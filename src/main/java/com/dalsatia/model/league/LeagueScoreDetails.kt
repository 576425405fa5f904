/*
 * Reads a score breakdown: the points object becomes a map from integer keys to BigDecimal values,
 * and score_status becomes an optional ScoreStatus.
 */
package com.dalsatia.model.league

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.extension.putOrRemove
import java.math.BigDecimal

class LeagueScoreDetails(json: JSONObject) : JSONMappable(json) {
    val points: Map<Int, BigDecimal>
    val scoreStatus: ScoreStatus?

    init {
        val dict: MutableMap<Int, BigDecimal> = mutableMapOf()
        // If points is missing or cannot be read as an object, the map stays empty.
        val dictionary = runCatching { json.getJSONObject("points").toMap() }.getOrNull()

        for (entry in dictionary.orEmpty()) {
            // Entries without a value are skipped
            val value = runCatching { entry.value }.getOrNull() ?: continue

            // Each key must parse as an Int, or toInt throws; the value goes through toString
            // before becoming a BigDecimal.
            dict.putOrRemove(entry.key.toInt(), BigDecimal(value.toString()))
        }

        this.points = dict
        this.scoreStatus = ScoreStatus.fromRawValue(json.getString("score_status"))
    }
}
