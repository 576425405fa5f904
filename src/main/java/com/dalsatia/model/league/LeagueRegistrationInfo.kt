package com.dalsatia.model.league

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import java.math.BigDecimal
import java.util.Date

// / Information about the league enrollment.
class LeagueRegistrationInfo : JSONMappable {
    // / The enrollment status.
    val status: LeagueEnrollmentStatus
    
    // / The enrollment price.
    val enrollmentPrice: Price
    
    // / The enrollment opening date.
    private val openingDate: Date
    
    // / The enrollment closing date.
    val closingDate: Date
    
    // / The group number to be enrolled.
    val groupsNumber: Int
    
    // / The team per group number to be enrolled.
    val teamsPerGroupNumber: Int
    
    // / The maximum number of teams (groups × teams per group).
    val maxTeams: Int
    
    // / The minimum number of teams to be enrolled.
    val minTeams: Int?
    
    // / The number of players team configuration.
    val teamSize: Int
    
    // / The gender enrollment division.
    val gender: ActivityGender?
    
    // / The max level enrollment.
    val maxLevel: BigDecimal?
    
    // / The min level enrollment.
    val minLevel: BigDecimal?
    
    // If level is restrictive or not.
    val restrictiveLevel: Boolean?

    val isOpen: Boolean
        get() = status == LeagueEnrollmentStatus.open
    
    /**
     * maxTeams is taken as given here. Keep it equal to groupsNumber × teamsPerGroupNumber, as the
     * JSON constructor does.
     */
    constructor(
        status: LeagueEnrollmentStatus,
        enrollmentPrice: Price,
        openingDate: Date,
        closingDate: Date,
        groupsNumber: Int,
        teamsPerGroupNumber: Int,
        maxTeams: Int,
        minTeams: Int?,
        teamSize: Int = 1,
        gender: ActivityGender?,
        maxLevel: BigDecimal?,
        minLevel: BigDecimal?,
        restrictiveLevel: Boolean?
    ) {
        this.status = status
        this.enrollmentPrice = enrollmentPrice
        this.openingDate = openingDate
        this.closingDate = closingDate
        this.groupsNumber = groupsNumber
        this.teamsPerGroupNumber = teamsPerGroupNumber
        this.maxTeams = maxTeams
        this.minTeams = minTeams
        this.teamSize = teamSize
        this.gender = gender
        this.maxLevel = maxLevel
        this.minLevel = minLevel
        this.restrictiveLevel = restrictiveLevel
    }

    constructor(json: JSONObject) {
        // The status is matched case-insensitively. An unrecognised status becomes unknown, so
        // isOpen is false.
        this.status = LeagueEnrollmentStatus.fromRawValue(json.getString("registration_status"))
        // The JSON keys use the "enrolment" spelling while the property names use "enrollment".
        this.enrollmentPrice = fromAny(json.getAny("enrolment_price"))
        this.openingDate = json.getDate("enrolment_start_date")
        this.closingDate = json.getDate("enrolment_end_date")
        this.groupsNumber = json.getInt("number_of_groups")
        this.teamsPerGroupNumber = json.getInt("teams_per_group")
        // maxTeams is derived, not read: 4 groups × 6 teams per group gives 24.
        this.maxTeams = groupsNumber * teamsPerGroupNumber
        this.minTeams = json.optInt("min_teams")
        // An absent "players_per_team" means one player per team, matching the constructor
        // default.
        this.teamSize = json.optInt("players_per_team") ?: 1
        // The gender is null when the key is absent; otherwise ActivityGender.fromRawValue decides.
        this.gender = json.optString("gender")?.let {
            ActivityGender.fromRawValue(it)
        }
        // restrictiveLevel stays null when absent rather than false. The optional level bounds
        // keep two decimal places.
        this.restrictiveLevel = json.optBoolean("restrictive_level")
        this.minLevel = json.optBigDecimal("min_level", 2)
        this.maxLevel = json.optBigDecimal("max_level", 2)
    }
}
