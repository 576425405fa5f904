/*
 * Holds one opening-hours row, pairing a day label with its time text.
 */
package com.gardator.modules.tenant.model

data class TenantDetailOpeningHour(
    val day: String,
    val time: String,
)
