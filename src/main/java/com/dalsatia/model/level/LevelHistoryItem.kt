/*
 * Records one past level value with its date, optional confidence, and the kind and id of what
 * produced it. Level parses a list of these, dropping any entry whose parsing throws.
 */
package com.dalsatia.model.level

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal
import java.util.Date

/**
 * LevelHistoryItem
 */
public class LevelHistoryItem : JSONMappable {
    public val levelValue: BigDecimal
    public val levelConfidence: Double?
    public val date: Date
    public val objectType: LevelMethodType?
    public val objectId: String?

    public constructor(
        levelValue: BigDecimal,
        levelConfidence: Double?,
        date: Date,
        objectType: LevelMethodType?,
        objectId: String?
    ) : super() {
        this.levelValue = levelValue
        this.levelConfidence = levelConfidence
        this.date = date
        this.objectType = objectType
        this.objectId = objectId
    }

    internal constructor(json: JSONObject) : super(json) {
        levelValue = json.getBigDecimal("level_value", 2)
        levelConfidence = json.optDouble("level_confidence")
        // A date that fails to parse throws, which makes Level drop this entry.
        date = json.getDate("date")
        // An unrecognised object_type becomes null instead of throwing, unlike in LevelMethod and
        // LevelUpgradeOption.
        objectType = json.optString("object_type")?.let { LevelMethodType.fromRawValue(it) }
        objectId = json.optString("object_id")
    }
}
