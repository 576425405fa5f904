/*
 * Defines a cache that reads and stores tenants by tenant id.
 */
package com.dalsatia.service.cache.tenant

import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId

interface ITenantCache {
    fun getTenant(tenantId: TenantId): Tenant?

    fun cacheTenant(tenant: Tenant)
}
