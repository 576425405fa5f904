/*
 * Describes a sport filter option whose payload and selection flag stay private, exposing only
 * name and optional icon.
 */
package com.gardator.modules.tournament.model

data class TournamentFilterSportInfo(
    private val data: Any,
    val name: String,
    val icon: Int?,
    private val selected: Boolean,
)
