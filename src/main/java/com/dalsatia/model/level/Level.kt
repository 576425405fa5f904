/*
 * Holds one user's level for one sport, either built directly or parsed from a JSON object,
 * together with a history of past values. The configuration for the sport is never parsed here and
 * must be attached afterwards through withConfiguration, which returns a new instance. Identity
 * rests on the id alone, so two instances with the same id are equal even when their values
 * differ.
 */
package com.dalsatia.model.level

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import java.math.BigDecimal

/**
 * Level
 */
public class Level : JSONMappable {
    public val id: Id
    public val userId: Id
    public val sportId: SportId
    public val levelValue: BigDecimal
    public val levelConfidence: Double?
    public val status: LevelStatus
    public val reviewCount: Int
    public val history: List<LevelHistoryItem>?
    public val levelConfiguration: LevelConfiguration?

    public constructor(
        id: Id,
        userId: Id,
        sportId: SportId,
        levelValue: BigDecimal,
        levelConfidence: Double?,
        status: LevelStatus,
        reviewCount: Int,
        history: List<LevelHistoryItem>?,
        levelConfiguration: LevelConfiguration? = null
    ) : super() {
        this.id = id
        this.userId = userId
        this.sportId = sportId
        this.levelValue = levelValue
        this.levelConfidence = levelConfidence
        this.status = status
        this.reviewCount = reviewCount
        this.history = history
        this.levelConfiguration = levelConfiguration
    }

    /**
     * Only id is compared, and hashCode uses the same field, so hash-based sets and maps treat
     * these two methods consistently.
     */
    override fun equals(other: Any?): Boolean =
        other is Level && id == other.id

    override fun hashCode(): Int = id.hashCode()

    internal constructor(json: JSONObject) : super(json) {
        id = Id(json.getIdString("level_id"))
        userId = Id(json.getIdString("user_id"))
        sportId = SportId(json.getIdString("sport_id"))
        // Level values in this package are read with 2 as the second argument.
        levelValue = json.getBigDecimal("level_value", 2)
        levelConfidence = json.optDouble("level_confidence")
        // Matching is case-insensitive, so "confirmed" gives confirmed. Any other string throws
        // notMappable and aborts the whole level.
        status = LevelStatus.fromRawValue(json.getString("status")) ?: throw AnemoneException.notMappable
        // When review_history is absent, the count is 0 rather than an error.
        reviewCount = json.optJSONObject("review_history")?.optInt("total_reviews") ?: 0
        // JSON never carries the configuration; callers add it with withConfiguration.
        levelConfiguration = null
        // A history entry that throws while mapping is dropped, so one bad entry does not lose the
        // level. A missing array gives null, not an empty list.
        history = json.optJSONArray("history")?.mapNotNull {
            try { LevelHistoryItem(it) } catch (e: Exception) { null }
        }
    }

    /**
     * Copies every field into a new Level and replaces only the configuration, leaving this
     * instance unchanged.
     */
    public fun withConfiguration(configuration: LevelConfiguration?): Level {
        return Level(
            id = id,
            userId = userId,
            sportId = sportId,
            levelValue = levelValue,
            levelConfidence = levelConfidence,
            status = status,
            reviewCount = reviewCount,
            history = history,
            levelConfiguration = configuration
        )
    }
}
