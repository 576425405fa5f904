/*
 * Combines reservation resource state, nullable offers and tenant info.
 */
package com.gardator.modules.tenant.model

data class TenantDetailReservationsState(
        val resources: TenantDetailReservationsResourceState,
        val offers: List<TenantDetailOffer>?,
        val tenantInfo: TenantDetailInfo
)
