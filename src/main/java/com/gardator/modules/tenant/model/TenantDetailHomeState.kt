/*
 * Groups the home tab's parts; offers may be null, while matches and top players carry their own
 * state types.
 */
package com.gardator.modules.tenant.model

data class TenantDetailHomeState(
    val topPlayers: TenantDetailTopPlayersState,
    val offers: List<TenantDetailOffer>?,
    val lastMatches: TenantDetailHomeMatchesState,
    val tenantInfo: TenantDetailInfo
)
