/*
 * One filter time slot: its date range, title, selection and enabled flags, and its players.
 */
package com.gardator.modules.tenant.model

import com.gardator.foundation.model.DateRange

data class TenantDetailFilterTimeSlot(
    val dateRange: DateRange,
    val title: String,
    val selected: Boolean,
    val enabled: Boolean,
    val players: List<TenantDetailFilterTimePlayer>
)
