/*
 * Defines the closed set of row kinds that TenantDetailHomeFragment places in its list. Each row
 * holds only what its cell needs to bind. The data classes and the object give rows value-based
 * equality, and tenantPrivate carries no data.
 */
package com.gardator.modules.tenant.view

import com.gardator.modules.tenant.model.TenantDetailHomeMatchesState
import com.gardator.modules.tenant.model.TenantDetailInfo
import com.gardator.modules.tenant.model.TenantDetailOffer
import com.gardator.modules.tenant.model.TenantDetailTopPlayersState

sealed class TenantDetailHomeRow {
    /**
     * Holds already-resolved display text, not a resource id.
     */
    data class title(val name: String) : TenantDetailHomeRow()

    data class offer(val offer: TenantDetailOffer) : TenantDetailHomeRow()

    data class tenantInfo(val info: TenantDetailInfo) : TenantDetailHomeRow()

    data class topPlayers(val state: TenantDetailTopPlayersState) : TenantDetailHomeRow()

    data class lastMatches(val state: TenantDetailHomeMatchesState) : TenantDetailHomeRow()

    /**
     * Holds only the link flag that the cell binds.
     */
    data class linkAccount(val isLinked: Boolean) : TenantDetailHomeRow()

    object tenantPrivate : TenantDetailHomeRow()
}
