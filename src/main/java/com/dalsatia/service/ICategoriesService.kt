package com.dalsatia.service

import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.promise.Promise

/**
 * Both lookups cover a single tenant, and neither takes pagination.
 */
interface ICategoriesService {
    fun getCategories(tenantId: TenantId): Promise
    fun getPopularCategories(tenantId: TenantId): Promise
}
