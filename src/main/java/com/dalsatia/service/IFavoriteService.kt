/*
 * Declares favorite tenants: a nullable favorites property and a synchronous isFavorite check,
 * plus add, remove and fetch calls that each resolve to a list of tenants.
 */
package com.dalsatia.service

import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.promise.Promise

interface IFavoriteService {
    val favorites: List<Tenant>?
    fun isFavorite(tenant: Tenant): Boolean
    fun addFavorite(tenant: Tenant): Promise<List<Tenant>>
    fun removeFavorite(tenant: Tenant): Promise<List<Tenant>>
    fun fetchFavorites(): Promise<List<Tenant>>
    fun fetchFavoriteIds(): Promise<List<Tenant>>
}
