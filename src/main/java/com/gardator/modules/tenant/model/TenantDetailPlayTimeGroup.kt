/*
 * Describes one time-slot row, with date and time label, whose resources and matches each load on
 * their own.
 */
package com.gardator.modules.tenant.model

import java.util.Date

data class TenantDetailPlayTimeGroup(
    val date: Date,
    val time: String,
    val resources: TenantDetailPlayResourceState,
    val matches: TenantDetailPlayMatchState,
    val skippingMatches: Boolean
)
