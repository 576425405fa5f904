/*
 * Holds one gender filter option with an untyped payload, display name and selection flag.
 */
package com.gardator.modules.tournament.model

data class TournamentFilterGenderItem(
    val data: Any,
    val name: String,
    val selected: Boolean,
)
