/*
 * Immutable snapshot of a league's descriptive details for display; sport, gender, level bounds,
 * restriction flag, description and last registration may be null and need handling.
 */
package com.gardator.modules.league.model

import java.math.BigDecimal
import java.util.Date

data class LeagueDetailInfoDescriptionState(
    val id: String,
    val name: String,
    val sportName: String?,
    val sportImage: Int?,
    val startDate: Date,
    val endDate: Date,
    val duration: Int,
    val teamSize: Int,
    val gender: LeagueGender?,
    val maxLevel: BigDecimal?,
    val minLevel: BigDecimal?,
    val restrictiveLevel: Boolean?,
    val description: String?,
    val lastRegistration: String?
)
