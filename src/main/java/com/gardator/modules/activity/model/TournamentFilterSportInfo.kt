/*
 * Holds the same fields as the gender filter item plus an optional icon; data is typed Any.
 */
package com.gardator.modules.activity.model

data class TournamentFilterSportInfo(
    val data: Any,
    val name: String,
    val icon: Int?,
    val selected: Boolean
)
