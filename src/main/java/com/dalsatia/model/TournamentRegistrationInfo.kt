/*
 * Describes how players can sign up for a tournament: its status, the priced configurations per
 * registration type, the closing time, the player counts, and the gender and level restrictions
 * with their policies. It is built either field by field or from the registration_info JSON
 * object. Status, the configurations array and the closing time are read with get calls, while the
 * rest use opt calls. Tournament extension properties read it for prices and level text.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import org.json.JSONException
import java.math.BigDecimal
import java.util.Date

class TournamentRegistrationInfo : JSONMappable {
    /**
     * Parsed leniently: an unrecognized status becomes unknown, which isRegistrationOpen treats
     * the same as closed.
     */
    val status: TournamentRegistrationStatus
    val configurations: List<TournamentRegistrationConfiguration>
    val closingDate: Date
    val maxPlayers: Int?
    val minPlayers: Int?
    val gender: ActivityGender?
    val genderPolicy: ActivityRestrictionPolicy?
    val maxLevel: BigDecimal?
    val minLevel: BigDecimal?
    val levelPolicy: ActivityRestrictionPolicy?

    val isRegistrationOpen: Boolean
        get() = this.status == TournamentRegistrationStatus.open

    constructor(status: TournamentRegistrationStatus,
                configurations: List<TournamentRegistrationConfiguration>,
                closingDate: Date,
                maxPlayers: Int?,
                minPlayers: Int?,
                gender: ActivityGender?,
                genderPolicy: ActivityRestrictionPolicy?,
                maxLevel: BigDecimal?,
                minLevel: BigDecimal?,
                levelPolicy: ActivityRestrictionPolicy?
    ) {
        this.status = status
        this.configurations = configurations
        this.closingDate = closingDate
        this.maxPlayers = maxPlayers
        this.minPlayers = minPlayers
        this.gender = gender
        this.genderPolicy = genderPolicy
        this.maxLevel = maxLevel
        this.minLevel = minLevel
        this.levelPolicy = levelPolicy
    }


    @Throws(JSONException::class)
    constructor(json: JSONObject) {
        this.status = TournamentRegistrationStatus.fromRawValue(json.getString("status"))
        // Configurations that fail to parse are skipped
        this.configurations = json.getJSONArray("configurations")
            .flatMap { try { TournamentRegistrationConfiguration(it) } catch (e: Exception) { null } }
        this.closingDate = json.getDate("closing_time")
        this.maxPlayers = json.optInt("max_players")
        this.minPlayers = json.optInt("min_players")
        // The gender and both policy fields stay null when optString gives null; otherwise the
        // matching fromRawValue decides the value.
        this.gender = json.optString("gender")
            ?.let { ActivityGender.fromRawValue(it) }
        this.genderPolicy = json.optString("gender_policy")
            ?.let { ActivityRestrictionPolicy.fromRawValue(it) }
        // minLevel and maxLevel are read through optDecimal and feed Tournament.levelDescription.
        this.maxLevel = json.optDecimal("max_level_value", 2)
        this.minLevel = json.optDecimal("min_level_value", 2)
        this.levelPolicy = json.optString("level_policy")
            ?.let { ActivityRestrictionPolicy.fromRawValue(it) }
    }
}
