/*
 * Describes how levels work for one sport: a maximum value, whether values are discrete, titled
 * descriptions at given values, the available leveling methods and optional self-assessment
 * bounds. Callers map a level value to its nearest description or to a fraction of the maximum.
 * The Sport object is never parsed and is attached through withSport, which returns a copy.
 */
package com.dalsatia.model.level

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import java.math.BigDecimal
import kotlin.math.abs

/**
 * LevelConfiguration
 */
public class LevelConfiguration : JSONMappable {
    public val sportId: SportId
    public val maxValue: BigDecimal
    public val discrete: Boolean
    public val levelDescriptions: List<LevelDescription>
    public val levelingMethods: List<LevelMethod>?
    public val selfAssessmentLevelVariations: LevelAssessmentVariation?
    public val sport: Sport?

    public constructor(
        sportId: SportId,
        maxValue: BigDecimal,
        discrete: Boolean,
        levelDescriptions: List<LevelDescription>,
        levelingMethods: List<LevelMethod>?,
        selfAssessmentLevelVariations: LevelAssessmentVariation?,
        sport: Sport?
    ) : super() {
        this.sportId = sportId
        this.maxValue = maxValue
        this.discrete = discrete
        this.levelDescriptions = levelDescriptions
        this.levelingMethods = levelingMethods
        this.selfAssessmentLevelVariations = selfAssessmentLevelVariations
        this.sport = sport
    }

    /**
     * Runs a linear scan for the smallest absolute difference. With descriptions at 1.0, 2.0 and
     * 3.0 and a value of 2.4, the deltas are 1.4, 0.6 and 0.4, so 2.0 is returned. An empty list
     * returns null.
     */
    public fun findClosestDescription(value: BigDecimal): LevelDescription? {
        var minDelta = Double.MAX_VALUE
        var closest: LevelDescription? = null

        for (description in this.levelDescriptions) {
            // The difference is taken exactly in BigDecimal and converted to Double only for the
            // comparison.
            val delta = abs(description.levelValue.subtract(value).toDouble())

            // The strict comparison keeps the first of two equally close descriptions. For 2.5
            // between 2.0 and 3.0, the one listed first wins.
            if (minDelta > delta) {
                minDelta = delta
                closest = description
            }
        }

        return closest
    }

    /**
     * Gives plain Double division, so 3.5 against a maximum of 7.0 yields 0.5. A maximum of zero
     * yields Infinity or NaN instead of throwing.
     */
    public fun calculateRatio(value: BigDecimal): Double {
        return value.toDouble() / this.maxValue.toDouble()
    }

    /**
     * Copies every field and replaces only sport.
     */
    public fun withSport(sport: Sport?): LevelConfiguration {
        return LevelConfiguration(
            sportId = sportId,
            maxValue = maxValue,
            discrete = discrete,
            levelDescriptions = levelDescriptions,
            levelingMethods = levelingMethods,
            selfAssessmentLevelVariations = selfAssessmentLevelVariations,
            sport = sport
        )
    }

    internal constructor(json: JSONObject) : super(json) {
        sportId = SportId(json.getIdString("sport_id"))
        maxValue = json.getBigDecimal("max_value", 2)
        discrete = json.getBoolean("discrete")
        // Descriptions are mapped without a try, so one that throws aborts the whole
        // configuration, unlike the leveling methods below.
        levelDescriptions = json.getJSONArray("level_descriptions").mapNotNull { LevelDescription(it) }
        // A method that throws, such as one with an unknown type, is dropped. A missing array
        // leaves null.
        levelingMethods = json.optJSONArray("leveling_methods")?.mapNotNull {
            try { LevelMethod(it) } catch (e: Exception) { null }
        }
        // Parsing failures here give null rather than an error.
        selfAssessmentLevelVariations = json.optJSONObject("self_assessment_level_variations")?.let { try { LevelAssessmentVariation(it) } catch (e: Exception) { null } }
        // The sport is always null after parsing; callers attach it with withSport.
        sport = null
    }
}
