/*
 * Describes one sport option in the match filter, with an untyped payload next to its label.
 */
package com.gardator.modules.activity.model

data class MatchFilterSportInfo(
    val data: Any,
    val name: String,
    val icon: Int?,
    val selected: Boolean
)
