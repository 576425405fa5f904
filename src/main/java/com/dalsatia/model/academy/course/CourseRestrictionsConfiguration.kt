/*
 * Captures who may join a course: player-count bounds, an allowed gender, level-restriction flags
 * and optional level figures. It is built from explicit values or from JSON. In JSON the player
 * counts, the gender and the two level flags are required, while the five level numbers and the
 * full-class flag are optional. A gender that is not recognised makes the JSON constructor throw
 * instead of picking a default.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.activity.ActivityGender

class CourseRestrictionsConfiguration : JSONMappable {

    val minPlayers: Int

    /**
     * Neither constructor checks maxPlayers against minPlayers, so the pair is stored exactly as
     * received.
     */
    val maxPlayers: Int

    val gender: ActivityGender

    val isDynamicLevel: Boolean

    val isRestrictiveLevel: Boolean

    val maxLevel: Double?

    val minLevel: Double?

    val lowerBoundLevel: Double?

    val upperBoundLevel: Double?

    val averageLevel: Double?

    val isRestrictiveFullClassEnrollment: Boolean?

    constructor(
        minPlayers: Int,
        maxPlayers: Int,
        gender: ActivityGender,
        isDynamicLevel: Boolean,
        isRestrictiveLevel: Boolean,
        maxLevel: Double?,
        minLevel: Double?,
        lowerBoundLevel: Double?,
        upperBoundLevel: Double?,
        averageLevel: Double?,
        isRestrictiveFullClassEnrollment: Boolean?
    ) : super() {
        this.minPlayers = minPlayers
        this.maxPlayers = maxPlayers
        this.gender = gender
        this.isDynamicLevel = isDynamicLevel
        this.isRestrictiveLevel = isRestrictiveLevel
        this.maxLevel = maxLevel
        this.minLevel = minLevel
        this.lowerBoundLevel = lowerBoundLevel
        this.upperBoundLevel = upperBoundLevel
        this.averageLevel = averageLevel
        this.isRestrictiveFullClassEnrollment = isRestrictiveFullClassEnrollment
    }

    constructor(json: JSONObject) : super(json) {
        minPlayers = json.getInt("min_players")
        maxPlayers = json.getInt("max_players")
        // fromRawValue gives a nullable result here. The elvis operator turns null into
        // AnemoneException.notMappable, so an unrecognised gender aborts the parse, unlike the
        // unknown fallback used by the course enums.
        gender = ActivityGender.fromRawValue(json.getString("gender")) ?: throw AnemoneException.notMappable
        isDynamicLevel = json.getBoolean("is_dynamic_level")
        isRestrictiveLevel = json.getBoolean("is_restrictive_level")
        // The five level figures are read with optDouble into nullable fields, so callers must
        // handle a missing value for each one.
        maxLevel = json.optDouble("max_level")
        minLevel = json.optDouble("min_level")
        lowerBoundLevel = json.optDouble("lower_bound_level")
        upperBoundLevel = json.optDouble("upper_bound_level")
        averageLevel = json.optDouble("average_level")
        isRestrictiveFullClassEnrollment = json.optBoolean("is_restrictive_full_class_enrollment")
    }

}
