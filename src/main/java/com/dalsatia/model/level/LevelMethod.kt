/*
 * Describes one way of setting a level: its type, optional questions and optional minimum and
 * maximum level values. LevelConfiguration parses a list of these and silently drops any that
 * throw.
 */
package com.dalsatia.model.level

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal

/**
 * LevelMethod
 */
public class LevelMethod : JSONMappable {
    public val type: LevelMethodType
    public val questions: List<LevelQuestion>?
    public val maxLevelValue: BigDecimal?
    public val minLevelValue: BigDecimal?

    public constructor(
        type: LevelMethodType,
        questions: List<LevelQuestion>?,
        maxLevelValue: BigDecimal?,
        minLevelValue: BigDecimal?
    ) : super() {
        this.type = type
        this.questions = questions
        this.maxLevelValue = maxLevelValue
        this.minLevelValue = minLevelValue
    }

    @Throws(AnemoneException.notMappable::class)
    internal constructor(json: JSONObject) : super(json) {
        // An unknown or missing type throws notMappable, so LevelConfiguration drops the whole
        // method.
        type = LevelMethodType.fromRawValue(json.getString("type")) ?: throw AnemoneException.notMappable
        // A question that throws is skipped, so the rest of the method survives.
        questions = json.optJSONArray("questions")?.mapNotNull {
            try { LevelQuestion(it) } catch (e: Exception) { null }
        }
        // Both bounds are optional and stay null when absent.
        maxLevelValue = json.optBigDecimal("max_level_value", 2)
        minLevelValue = json.optBigDecimal("min_level_value", 2)
    }
}
