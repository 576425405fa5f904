package com.dalsatia.service

import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise

interface ITenantService {
    /**
     * radius is an Int whose unit the signature does not state; sport and pagination are also
     * required.
     */
    fun fetchNearbyTenants(coordinate: Coordinate, radius: Int, sportId: SportId, pagination: PaginationOptions): Promise
    fun fetchTenantsByIds(tenantIds: List<TenantId>): Promise
    fun searchTenants(name: String, pagination: PaginationOptions): Promise
    fun fetchTenant(id: TenantId): Promise
    fun fetchTenantByGooglePlace(googlePlaceId: String): Promise
}
