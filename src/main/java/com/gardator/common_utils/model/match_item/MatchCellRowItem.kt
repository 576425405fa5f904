/*
 * Holds one row: an optional integer result image and integer scores.
 */
package com.gardator.common_utils.model.match_item

data class MatchCellRowItem(
    val resultImage: Int?,
    val scores: List<Int>
)
