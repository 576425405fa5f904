/*
 * Holds one selectable match type option with its flags, an optional warning and an optional range
 * item.
 */
package com.gardator.common_utils.model

data class MatchConfigureItem(
    val image: Int,
    val title: Int,
    val description: Int,
    val type: TypeOfMatch,
    val selected: Boolean,
    val enabled: Boolean,
    val warning: Int?,
    val rangeItem: MatchConfigureRangeItem?
)
