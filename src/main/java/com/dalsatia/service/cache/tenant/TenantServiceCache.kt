/*
 * Wraps a tenant service and writes every tenant it returns successfully into the cache. Nearby,
 * search and place lookups always call the service and only fill the cache. Lookups by id read
 * through a cache policy, and the plain fetch calls default to cache-else-load. Caching happens in
 * onFulfilled, so a failed load leaves the cache as it was.
 */
package com.dalsatia.service.cache.tenant

import com.dalsatia.model.tenant.Tenant

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.ITenantService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise

class TenantServiceCache(
    private val cache: ITenantCache,
    private val tenantService: ITenantService,
) : ITenantServiceCache, ITenantService {

    override fun fetchNearbyTenants(
        coordinate: Coordinate,
        radius: Int,
        sportId: SportId?,
        pagination: PaginationOptions?,
    ): Promise<List<Tenant>> {
        return tenantService
            .fetchNearbyTenants(coordinate, radius, sportId, pagination)
            .onFulfilled { cache.cacheTenants(it) }
    }

    override fun fetchTenantsByIds(tenantIds: List<TenantId>): Promise<List<Tenant>> {
        return getTenantsWithPolicy(tenantIds, CachePolicy.cacheElseLoad)
    }

    override fun searchTenants(name: String, pagination: PaginationOptions?): Promise<List<Tenant>> {
        return tenantService
            .searchTenants(name, pagination)
            .onFulfilled { cache.cacheTenants(it) }
    }

    override fun fetchTenant(id: TenantId): Promise<Tenant> {
        return getTenantWithPolicy(id, CachePolicy.cacheElseLoad)
    }

    override fun getTenantWithPolicy(id: TenantId, cachePolicy: CachePolicy): Promise<Tenant> {
        return when (cachePolicy) {
            CachePolicy.alwaysLoad -> loadTenant(id)
            // If the load fails, a cached copy of the tenant is returned instead; with no cached
            // copy, the original failure is passed on.
            CachePolicy.cacheOnError -> loadTenant(id).thenFlat { error -> cache.getTenant(id)?.let { Promise(it) }.orDefault(Promise(error)) }
            // The service is called only on a cache miss, and loadTenant then caches the result
            // for the next lookup.
            CachePolicy.cacheElseLoad -> cache.getTenant(id)?.let { Promise(it) } ?: loadTenant(id)
            // The service is never called, so a miss becomes a failed promise with the notFound
            // exception.
            CachePolicy.cacheOnly -> cache.getTenant(id)?.let { Promise(it) } ?: Promise(AnemoneException.notFound)
        }
    }

    override fun fetchTenantByGooglePlace(googlePlaceId: String): Promise<List<Tenant>> {
        return tenantService
            .fetchTenantByGooglePlace(googlePlaceId)
            .onFulfilled { cache.cacheTenants(it) }
    }

    /**
     * Caches the tenant on success, which lets later cacheElseLoad and cacheOnError lookups find
     * it.
     */
    private fun loadTenant(id: TenantId): Promise<Tenant> {
        return tenantService
            .fetchTenant(id)
            .onFulfilled { cache.cacheTenant(it) }
    }

    private fun loadTenants(tenantIds: List<TenantId>): Promise<List<Tenant>> {
        return tenantService
            .fetchTenantsByIds(tenantIds)
            .onFulfilled { cache.cacheTenants(it) }
    }

    fun getTenantsWithPolicy(
        tenantIds: List<TenantId>,
        cachePolicy: CachePolicy,
    ): Promise<List<Tenant>> {
        return when (cachePolicy) {
            CachePolicy.alwaysLoad -> loadTenants(tenantIds)
            // If the load fails, the cached subset is returned instead of an error, and it is
            // empty when none of the ids are cached.
            CachePolicy.cacheOnError -> loadTenants(tenantIds).thenFlat { Promise(cache.getCachedTenants(tenantIds)) }
            CachePolicy.cacheElseLoad -> {
                val cachedTenants = cache.getCachedTenants(tenantIds)
                // Example: ids [A, B, C] with A and C cached give cachedTenants [A, C] and
                // uncachedTenants [B].
                val uncachedTenants = tenantIds.filterNot { cachedTenants.map { it.id }.contains(it) }

                // When every id is cached, the result comes straight from the cache and the
                // service is not called.
                if (uncachedTenants.isEmpty()) return Promise(cachedTenants)
                // Cached tenants come first, then the loaded ones, so the example above returns
                // [A, C, B] rather than the input order.
                loadTenants(uncachedTenants).map { cachedTenants.plus(it) }
            }
            // Never calls the service, and missing ids are left out rather than causing a failure.
            CachePolicy.cacheOnly -> Promise(cache.getCachedTenants(tenantIds))
        }
    }
}
