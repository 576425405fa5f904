/*
 * A selectable day; its time zone may be null.
 */
package com.gardator.modules.tenant.model

import java.util.Date
import java.util.TimeZone

data class TenantDetailDayItem(
    val date: Date,
    val timeZone: TimeZone?,
    val isSelected: Boolean
)
