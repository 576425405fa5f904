/*
 * Pairs an activities event with a flag for whether every activity is shown.
 */
package com.gardator.modules.tenant.model

data class TenantDetailActivitiesState(val event: TenantDetailActivitiesStateEvent, val showAllActivities: Boolean)
