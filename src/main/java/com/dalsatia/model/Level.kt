/*
 * Player skill level in one sport, built either from a JSON object or from explicit values. The
 * JSON constructor always leaves levelConfiguration null, so a configuration is attached
 * afterwards through copy, which rebuilds the level with every other field unchanged. Two levels
 * count as equal whenever their ids match.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal

/**
 * Represents a player's skill level in a specific sport.
 */
class Level : JSONMappable {
    val id: Id
    val userId: Id
    val sportId: SportId
    val levelValue: BigDecimal
    val levelConfidence: Double?
    val status: LevelStatus
    val reviewCount: Int
    val history: List<LevelHistoryItem>?
    val levelConfiguration: LevelConfiguration?

    constructor(json: JSONObject) : super(json) {
        id = Id(json.getAny("level_id"))
        userId = Id(json.getAny("user_id"))
        sportId = SportId(json.getAny("sport_id"))
        levelValue = json.getDecimal("level_value", 2)
        levelConfidence = json.optDouble("level_confidence")
        // An unknown or unmapped status string makes the whole level unmappable, unlike the
        // history entries below.
        status = LevelStatus.fromRawValue(json.getString("status")) ?: throw AnemoneException.notMappable
        // The review count is nested under review_history; a missing object or missing total gives
        // 0.
        reviewCount = json.optJSONObject("review_history")?.optInt("total_reviews") ?: 0
        // The configuration is never read from this JSON; copy(levelConfiguration) supplies it
        // later.
        levelConfiguration = null
        // Each history entry whose parsing throws becomes null here instead of failing the whole
        // level, and a missing history array leaves history null.
        history = json.optJSONArray("history")?.flatMap { jsonObject ->
            try {
                LevelHistoryItem(jsonObject)
            } catch (e: Exception) {
                null
            }
        }
    }

    constructor(
        id: Id,
        userId: Id,
        sportId: SportId,
        levelValue: BigDecimal,
        levelConfidence: Double?,
        status: LevelStatus,
        reviewCount: Int,
        history: List<LevelHistoryItem>?,
        levelConfiguration: LevelConfiguration? = null,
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

    fun copy(levelConfiguration: LevelConfiguration?): Level =
        Level(id, userId, sportId, levelValue, levelConfidence, status, reviewCount, history, levelConfiguration)

    /**
     * Only id is compared, so two levels with different values but the same id are equal and share
     * a hash code.
     */
    override fun equals(other: Any?): Boolean =
        other is Level && this.id == other.id

    override fun hashCode(): Int = id.hashCode()
}
