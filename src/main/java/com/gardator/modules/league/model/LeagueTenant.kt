/*
 * Describes a league tenant: an optional id, a name, an address and a list of image strings.
 */
package com.gardator.modules.league.model

data class LeagueTenant(
    val id: String?,
    val name: String,
    val address: LeagueAddress,
    val images: List<String>
)
