/*
 * Models how an activity row shows its restriction: none, a level, a gender with a drawable
 * resource, or both a level and a gender with a drawable.
 */
package com.gardator.modules.activity.model

import androidx.annotation.DrawableRes

sealed class ActivityListRestrictionItem {
    object none : ActivityListRestrictionItem()
    data class level(
        val level: String
    ): ActivityListRestrictionItem()
    data class gender(
        val gender: String,
        @DrawableRes val image: Int
    ): ActivityListRestrictionItem()
    data class levelAndGender(
        val level: String,
        val gender: String,
        @DrawableRes val image: Int
    ): ActivityListRestrictionItem()
}
