/*
 * Keeps tenants in an in-memory cache keyed by the id's value, so reads and writes use the same
 * key.
 */
package com.dalsatia.service.cache.tenant

import com.dalsatia.general.cache.Cache
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId

class TenantMemoryCache(private val cache: Cache<Tenant> = Cache(100, 3600)) : ITenantCache {

    override fun getTenant(tenantId: TenantId): Tenant? = cache.get(tenantId.value)

    override fun cacheTenant(tenant: Tenant) = cache.set(tenant.id.value, tenant)
}
