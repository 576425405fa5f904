/*
 * Describes how registration for a tournament works. It covers the status, priced configurations
 * per registration type, closing date, player limits, gender and level restrictions, and the
 * registrations made so far. The JSON constructor tolerates missing optional keys and skips
 * malformed list entries. Tournament builds it from registration_info, and the TournamentKt
 * helpers read configurations and levels from it.
 */
package com.dalsatia.model.tournament

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.activity.ActivityRestrictionPolicy
import java.math.BigDecimal
import java.util.Date

class TournamentRegistrationInfo : JSONMappable {
    val status: TournamentRegistrationStatus
    val configurations: List<TournamentRegistrationConfiguration>
    /**
     * Read from the closing_time key.
     */
    val closingDate: Date

    val maxPlayers: Int?
    val minPlayers: Int?

    val gender: ActivityGender?
    val genderPolicy: ActivityRestrictionPolicy?

    val maxLevel: BigDecimal?
    val minLevel: BigDecimal?
    val levelPolicy: ActivityRestrictionPolicy?

    val registrations: List<TournamentRegistration>

    /**
     * False for both closed and unknown, so an unrecognised status never counts as open.
     */
    val isOpen: Boolean
        get() = status == TournamentRegistrationStatus.open

    constructor(
        status: TournamentRegistrationStatus,
        configurations: List<TournamentRegistrationConfiguration>,
        closingDate: Date,
        maxPlayers: Int?,
        minPlayers: Int?,
        gender: ActivityGender?,
        genderPolicy: ActivityRestrictionPolicy?,
        maxLevel: BigDecimal?,
        minLevel: BigDecimal?,
        levelPolicy: ActivityRestrictionPolicy?,
        registrations: List<TournamentRegistration>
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
        this.registrations = registrations
    }

    constructor(json: JSONObject) {
        // Never null, because an unrecognised status string maps to unknown.
        status = TournamentRegistrationStatus.fromRawValue(json.getString("status"))
        // configurations that fail to parse are skipped
        configurations = json.optJSONArray("configurations")
            ?.mapNotNull {
                try {
                    TournamentRegistrationConfiguration(it)
                } catch (e: Exception) {
                    null
                }
            } ?: listOf()
        closingDate = json.getDate("closing_time")
        // Limits keep whatever optInt returns for absent keys.
        maxPlayers = json.optInt("max_players")
        minPlayers = json.optInt("min_players")

        // Gender and gender policy are parsed only when their strings are present.
        gender = json.optString("gender")?.let { ActivityGender.fromRawValue(it) }
        genderPolicy = json.optString("gender_policy")?.let { ActivityRestrictionPolicy.fromRawValue(it) }

        // These bounds feed levelDescription, where a null bound is left out of the range text.
        maxLevel = json.getBigDecimal("max_level_value", 2)
        minLevel = json.getBigDecimal("min_level_value", 2)
        levelPolicy = json.optString("level_policy")?.let { ActivityRestrictionPolicy.fromRawValue(it) }

        // A missing array gives an empty list, and any entry whose parsing throws is dropped.
        registrations = json.optJSONArray("registrations")?.mapNotNull {
            try {
                TournamentRegistration(it)
            } catch (e: Exception) {
                null
            }
        } ?: listOf()
    }

}
