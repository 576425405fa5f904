/*
 * Describes a league's enrollment settings: status, price, opening and closing dates, group
 * layout, team size, and optional gender and level limits. It is built either from explicit values
 * or from JSON, and isEnrollmentOpen checks the stored status.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal
import java.util.Date

class LeagueRegistrationInfo: JSONMappable {
	//region Properties
	val enrollmentStatus: LeagueEnrollmentStatus
	val enrollmentPrice: Price
	val openingDate: Date
	val closingDate: Date
	val groupsNumber: Int
	val teamsPerGroupNumber: Int
	val maxTeams: Int
	val minTeams: Int?
	val teamSize: Int
	val gender: ActivityGender?
	val restrictiveLevel: Boolean?
	val minLevel: BigDecimal?
	val maxLevel: BigDecimal?
	//endregion

	//region Computed Properties
	val isEnrollmentOpen: Boolean get() { return this.enrollmentStatus == LeagueEnrollmentStatus.open }
	//endregion

	//region constructors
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
	): super() {
		this.enrollmentStatus = status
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
	constructor(json: JSONObject): super() {
		enrollmentStatus = LeagueEnrollmentStatus.fromRawValue(json.getString("registration_status"))
		enrollmentPrice = Price(json.getAny("enrolment_price"))
		openingDate = json.getDate("enrolment_start_date")
		closingDate = json.getDate("enrolment_end_date")
		groupsNumber = json.getInt("number_of_groups")
		teamsPerGroupNumber = json.getInt("teams_per_group")
		// Derived rather than read: 4 groups of 6 teams give 24, while the other constructor takes
		// maxTeams as given without checking it against this product.
		maxTeams = groupsNumber * teamsPerGroupNumber
		minTeams = json.optInt("min_teams")
		// A missing players_per_team defaults to 1, which LeagueEnrollmentType.fromRawValue maps
		// to single.
		teamSize = json.optInt("players_per_team") ?: 1
		gender = json.optString("gender")?.let { ActivityGender.fromRawValue(it) }
		restrictiveLevel = json.optBoolean("restrictive_level")
		minLevel = json.optDecimal("min_level", 2)
		maxLevel = json.optDecimal("max_level", 2)
	}
	//endregion
}
