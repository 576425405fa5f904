/*
 * Describes a sport's level scale: its maximum, whether it uses named discrete steps, the step
 * descriptions and optional leveling methods. The JSON constructor always leaves sport null, which
 * copy(sport) fills in. A level value is mapped to the closest description by numeric distance,
 * and to a fraction of maxValue for progress display.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal
import kotlin.math.abs

/**
 * Level configuration for a sport: scale, discrete levels, methods.
 */
class LevelConfiguration : JSONMappable {
    val sportId: SportId
    val maxValue: BigDecimal
    val discrete: Boolean
    val levelDescriptions: List<LevelDescription>
    val levelingMethods: List<LevelMethod>?
    val sport: Sport?

    constructor(json: JSONObject) : super(json) {
        sportId = SportId(json.getAny("sport_id"))
        maxValue = json.getDecimal("max_value", 2)
        discrete = json.getBoolean("discrete")
        // Descriptions are required and not wrapped in try, so one bad entry makes the whole
        // configuration fail.
        levelDescriptions = json.getJSONArray("level_descriptions").flatMap { jsonObject ->
            LevelDescription(jsonObject)
        }
        // A method whose parsing throws, for example an unknown type, becomes null instead of
        // failing the configuration.
        levelingMethods = json.optJSONArray("leveling_methods")?.flatMap { jsonObject ->
            try {
                LevelMethod(jsonObject)
            } catch (e: Exception) {
                null
            }
        }
        sport = null
    }

    constructor(
        sportId: SportId,
        maxValue: BigDecimal,
        discrete: Boolean,
        levelDescriptions: List<LevelDescription>,
        levelingMethods: List<LevelMethod>?,
        sport: Sport?,
    ) : super() {
        this.sportId = sportId
        this.maxValue = maxValue
        this.discrete = discrete
        this.levelDescriptions = levelDescriptions
        this.levelingMethods = levelingMethods
        this.sport = sport
    }

    fun copy(sport: Sport?): LevelConfiguration =
        LevelConfiguration(sportId, maxValue, discrete, levelDescriptions, levelingMethods, sport)

    /**
     * Linear scan for the description nearest to value; the strict comparison keeps the first of
     * tied candidates, so with steps 1.0 and 2.0 a value of 1.5 returns the 1.0 step. An empty
     * list returns null.
     */
    fun descriptionForValue(value: BigDecimal): LevelDescription? {
        var minValue = Double.MAX_VALUE
        var bestDescription: LevelDescription? = null
        for (levelDescription in levelDescriptions) {
            val distance = abs((levelDescription.levelValue - value).toDouble())
            if (minValue > distance) {
                bestDescription = levelDescription
                minValue = distance
            }
        }
        return bestDescription
    }

    /**
     * Non-discrete scales return null even when descriptions exist.
     */
    fun discreteDescriptionForValue(value: BigDecimal): String? =
        if (discrete) descriptionForValue(value)?.title else null

    /**
     * Plain double ratio: value 3.5 with maxValue 7 gives 0.5; nothing clamps the result, and a
     * zero maxValue yields Infinity or NaN under double division.
     */
    fun progressForValue(value: BigDecimal): Double =
        value.toDouble() / maxValue.toDouble()
}
