package com.gardator.modules.league.model

import java.util.TimeZone

/**
 * Groups the nullable name, street, locality parts and time zone of an address.
 */
data class LeagueAddress(
    val name: String?,
    val streetName: String?,
    val streetNumber: String?,
    val locality: String?,
    val subLocality: String?,
    val timeZone: TimeZone?,
)
