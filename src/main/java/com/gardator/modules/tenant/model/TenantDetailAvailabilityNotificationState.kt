/*
 * Two independent flags that decide whether the edit and priority-alert parts are shown.
 */
package com.gardator.modules.tenant.model

data class TenantDetailAvailabilityNotificationState(
    val showEdit: Boolean,
    val showPriorityAlertsUi: Boolean
)
