/*
 * Cell state flagging whether the availability notification cell shows editing.
 */
package com.gardator.modules.tenant.model

data class TenantDetailAvailabilityNotificationCellState(
    val showEdit: Boolean,
)
