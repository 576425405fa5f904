/*
 * Declares category lookups resolving to Membership lists: all categories of one tenant, or
 * popular ones, where the tenant id may be null.
 */
package com.dalsatia.service

import com.dalsatia.model.tenant.Membership

import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.promise.Promise

interface ICategoriesService {
    fun getCategories(tenantId: TenantId): Promise<List<Membership>>
    fun getPopularCategories(tenantId: TenantId?): Promise<List<Membership>>
}
