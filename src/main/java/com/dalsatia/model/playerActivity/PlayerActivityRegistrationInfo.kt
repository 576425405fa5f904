/*
 * Holds the signup rules of a player activity: the signup window, player limits, gender, level
 * range, price and enrollment type. It is built directly or from a JSON object.
 */
package com.dalsatia.model.playerActivity

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import java.math.BigDecimal
import java.util.Date

class PlayerActivityRegistrationInfo(
    private val startDate: Date,
    private val endDate: Date,
    val minPlayers: Int?,
    val maxPlayers: Int,
    val gender: PlayerActivityGender,
    val maxLevel: BigDecimal?,
    val minLevel: BigDecimal?,
    private val restrictiveLevel: Boolean,
    val price: Price?,
    private val enrollmentType: PlayerActivityEnrollmentType
) {
    /**
     * Window, maxPlayers, gender, restrictiveLevel and enrollmentType are read with get calls.
     * minPlayers, both levels and price use opt calls, which match their nullable parameters.
     * fromAny runs only when optAny returns a value, so an absent price stays null.
     */
    constructor(json: JSONObject) : this(
        startDate = json.getDate("registration_start_datetime"),
        endDate = json.getDate("registration_end_datetime"),
        minPlayers = json.optInt("min_players"),
        maxPlayers = json.getInt("max_players"),
        gender = PlayerActivityGender.fromRawValue(json.getString("gender")),
        maxLevel = json.optBigDecimal("max_level", 2),
        minLevel = json.optBigDecimal("min_level", 2),
        restrictiveLevel = json.getBoolean("restrictive_level"),
        price = json.optAny("price")?.let { fromAny(it) },
        enrollmentType = PlayerActivityEnrollmentType.fromRawValue(json.getString("enrollment_type"))
    )
}
