/*
 * One recorded change of a player's level, read from a JSON object as the value, optional
 * confidence, date and an optional related object.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal
import java.util.Date

/**
 * History entry for a player's level changes.
 */
class LevelHistoryItem(json: JSONObject) : JSONMappable(json) {
    /**
     * Value and date come from get readers, the other fields from opt readers and so may be null.
     */
    val levelValue: BigDecimal = json.getDecimal("level_value", 2)
    val levelConfidence: Double? = json.optDouble("level_confidence")
    val date: Date = json.getDate("date")
    val objectType: String? = json.optString("object_type")
    val objectId: String? = json.optString("object_id")
}
