/*
 * Pairs an optional drawable resource id with a match detail status.
 */
package com.gardator.modules.match.model

import androidx.annotation.DrawableRes

data class MatchInfoItem(
    @DrawableRes val headerImage: Int?,
    val status: MatchDetailStatus,
)
