/*
 * Bundles an optional icon value, a message and a positive flag into one immutable status.
 */
package com.gardator.modules.activity.model

data class ActivityListItemStatus(
    val icon: Int?,
    val message: String,
    val positive: Boolean
)
