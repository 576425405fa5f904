/*
 * Adds to the tenant service a single-tenant lookup whose cache policy chooses between the
 * service, the cache or both.
 */
package com.dalsatia.service.cache.tenant

import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.ITenantService
import com.dalsatia.service.cache.CachePolicy
import com.gardator.foundation.promise.Promise

interface ITenantServiceCache: ITenantService {
    fun getTenantWithPolicy(id: TenantId, cachePolicy: CachePolicy): Promise<Tenant>
}
