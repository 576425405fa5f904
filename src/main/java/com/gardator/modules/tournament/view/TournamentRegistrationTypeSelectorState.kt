/*
 * Holds the user and price data that the selector screen renders; only the three user fields may
 * be null.
 */
package com.gardator.modules.tournament.view

data class TournamentRegistrationTypeSelectorState(
    val userId: String?,
    val userName: String?,
    val userPicture: String?,
    val singlePrice: String,
    val teamPrice: String,
    val teamEnabled: Boolean,
)
