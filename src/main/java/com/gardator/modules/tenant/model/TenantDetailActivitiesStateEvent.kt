/*
 * Sealed events for the activities list: loading, a private tenant, or loaded activity groups with
 * paging flags.
 */
package com.gardator.modules.tenant.model

import com.gardator.common_utils.model.ItemGroup

sealed class TenantDetailActivitiesStateEvent {
    /**
     * loadingNextPage and hasNextPage are separate flags, so both can be true at once.
     */
    data class loaded(val activityGroups: List<ItemGroup<TenantDetailActivityItem>>, val loadingNextPage: Boolean, val hasNextPage:Boolean) : TenantDetailActivitiesStateEvent()
    object loading : TenantDetailActivitiesStateEvent()
    object privateTenant : TenantDetailActivitiesStateEvent()
}
