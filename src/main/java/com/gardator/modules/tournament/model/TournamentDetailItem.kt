/*
 * Holds the display-ready values for one tournament, with nullable fields for the images, icons
 * and details that may be absent.
 */
package com.gardator.modules.tournament.model

/**
 * As a data class, equality, hashing and copy cover all twenty fields, including the nested status
 * and player data.
 */
data class TournamentDetailItem(
    val tournamentImage: String?,
    val placeHolderHeaderImage: Int?,
    val tournamentIcon: Int?,
    val date: String,
    val title: String,
    val subtitle: String,
    val status: TournamentDetailStatusItem,
    val playersStatus: TournamentDetailPlayerStatus,
    val sportIcon: Int,
    val registrationDescription: String,
    val level: String?,
    val genderIcon: Int?,
    val gender: String?,
    val lastRegistrationDate: String?,
    val tournamentDescription: String,
    val showSeeMoreButton: Boolean,
    val awards: List<String>,
    val tenantName: String,
    val tenantAddress: String,
    val tenantImage: String?,
)
