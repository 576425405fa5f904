/*
 * Pairs an optional drawable result image with a row's score values.
 */
package com.gardator.modules.match.model

import androidx.annotation.DrawableRes

data class MatcheListCellRowItem(
    @DrawableRes val resultImage: Int?,
    val scores: List<Int>
)
