/*
 * Describes the activity list screen's state: loading, grouped results with a flag for whether a
 * default coordinate was used, or requiring login.
 */
package com.gardator.modules.activity.model

import com.gardator.common_utils.model.ItemGroup

sealed class ActivityListStatus {
    object loading: ActivityListStatus()
    data class results(
        val sections: List<ItemGroup<ActivityListItem>>,
        val isDefaultCoordinate: Boolean
    ): ActivityListStatus()
    object requiresLogin: ActivityListStatus()
}
