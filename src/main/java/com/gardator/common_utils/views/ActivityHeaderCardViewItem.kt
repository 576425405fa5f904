/*
 * Immutable card content. alertText may be null, and lessonBadge must be a drawable resource id.
 */
package com.gardator.common_utils.views

import androidx.annotation.DrawableRes

public data class ActivityHeaderCardViewItem(
    val title: String,
    val description: String,
    val alertText: String?,
    val action: ActivityHeaderViewAction,
    @DrawableRes val lessonBadge: Int,
    val chips: List<String>,
)
