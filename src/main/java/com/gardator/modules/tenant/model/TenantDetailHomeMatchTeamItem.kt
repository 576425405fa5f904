package com.gardator.modules.tenant.model

/**
 * players may mix gardator, anonymous and emptyPlace entries.
 */
data class TenantDetailHomeMatchTeamItem(
    val name: String,
    val players: List<TenantDetailHomeMatchPlayerItem>
)
