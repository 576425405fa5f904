/*
 * Bundles one match's untyped data, its teams, its display state and a flag for more than four
 * players.
 */
package com.gardator.modules.tenant.model

data class TenantDetailHomeMatchItem(
    val data: Any,
    val moreThan4Players: Boolean,
    val teams: List<TenantDetailHomeMatchTeamItem>,
    val state: TenantDetailHomeMatchState
)
