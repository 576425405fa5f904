/*
 * Aggregates the play section's data: the time groups, tenant info, a nullable
 * availability-notification state and two display flags.
 */
package com.gardator.modules.tenant.model

data class TenantDetailPlayState(
    val timeGroups: List<TenantDetailPlayTimeGroup>,
    val tenantInfo: TenantDetailInfo,
    val notificationAvailability: TenantDetailAvailabilityNotificationState?,
    val showPlayersWhenCollapsed: Boolean,
    val oneClickCreatePriorityAlertVisible: Boolean
)
