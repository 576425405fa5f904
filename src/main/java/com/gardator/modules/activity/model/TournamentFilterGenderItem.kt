/*
 * Pairs an untyped data payload with a name and a selected flag, so readers must cast data.
 */
package com.gardator.modules.activity.model

data class TournamentFilterGenderItem(
    val data: Any,
    val name: String,
    val selected: Boolean
)
