/*
 * Adds list versions of the tenant cache calls, running the single-tenant call once for each id or
 * tenant.
 */
@file:JvmName("ITenantCacheKt")

package com.dalsatia.service.cache.tenant

import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId

fun ITenantCache.getCachedTenants(tenantIds: List<TenantId>): List<Tenant> {
    // Ids with no cached tenant are dropped, so the result can be shorter than the input.
    return tenantIds.mapNotNull { getTenant(it) }
}

fun ITenantCache.cacheTenants(tenants: List<Tenant>) {
    tenants.forEach { cacheTenant(it) }
}
