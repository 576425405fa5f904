/*
 * Lists the nine states an activity row can show; only the pending state carries data: optional
 * single and pair price strings, either of which may be null.
 */
package com.gardator.modules.activity.model

sealed class ActivityListStatusItem {
    object closed: ActivityListStatusItem()
    object full: ActivityListStatusItem()
    object expired: ActivityListStatusItem()
    data class pending(
        val singlePrice: String?,
        val pairPrice: String?
    ): ActivityListStatusItem()
    object joined: ActivityListStatusItem()
    object confirmed: ActivityListStatusItem()
    object canceled: ActivityListStatusItem()
    object played: ActivityListStatusItem()
    object playing: ActivityListStatusItem()
}
