/*
 * Looks up tenants by location, ids, name, a single TenantId or a Google Place id. Every call
 * except fetchTenant resolves to a list.
 */
package com.dalsatia.service

import com.dalsatia.model.tenant.Tenant

import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise

interface ITenantService {
    /**
     * radius is an Int, and both sportId and pagination accept null.
     */
    fun fetchNearbyTenants(coordinate: Coordinate, radius: Int, sportId: SportId?, pagination: PaginationOptions?): Promise<List<Tenant>>
    fun fetchTenantsByIds(tenantIds: List<TenantId>): Promise<List<Tenant>>
    fun searchTenants(name: String, pagination: PaginationOptions?): Promise<List<Tenant>>
    fun fetchTenant(id: TenantId): Promise<Tenant>
    fun fetchTenantByGooglePlace(googlePlaceId: String): Promise<List<Tenant>>
}
