/*
 * Row kinds for the activities list: data classes carry a group title, an activity item or the
 * show-all flag, while the three objects carry no data.
 */
package com.gardator.modules.tenant.view

import com.gardator.modules.tenant.model.TenantDetailActivityItem

sealed class TenantDetailActivitiesRow {
    data class title(val name: String): TenantDetailActivitiesRow()

    data class activity(val activity: TenantDetailActivityItem): TenantDetailActivitiesRow()

    data class showAllActivities(val showAll: Boolean): TenantDetailActivitiesRow()

    object loading: TenantDetailActivitiesRow()

    object empty: TenantDetailActivitiesRow()

    object tenantPrivate: TenantDetailActivitiesRow()
}
