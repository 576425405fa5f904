/*
 * Immutable snapshot of what the league detail screen renders, from league facts and price to
 * enrollment, captain and gap-time flags.
 */
package com.gardator.modules.league.model

import java.util.Date

/**
 * All fields but shieldImage are non-null, so a full league and tenant are needed to build one.
 */
data class LeagueDetailState(
    val weeksDuration: Int,
    val name: String,
    val shieldImage: Int?,
    val startDate: Date,
    val tenant: LeagueTenant,
    val price: String,
    val ctaStatus: LeagueDetailCtaViewStatus,
    val leagueFull: Boolean,
    val hasNextRounds: Boolean,
    val userIsEnrolled: Boolean,
    val userIsCaptain: Boolean,
    val isOnGapTime: Boolean,
)
