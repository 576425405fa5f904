/*
 * Tenant image, name and address, all required non-null strings for display.
 */
package com.gardator.modules.league.model

data class LeagueDetailTenantState(
    val tenantImage: String,
    val tenantName: String,
    val tenantAddress: String,
)
