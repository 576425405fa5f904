package com.dalsatia.service

import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.promise.Promise

interface IFavoriteService {
    /**
     * getFavorites and isFavorite return directly. The fetch calls go through a Promise.
     */
    fun getFavorites(): List<*>
    fun isFavorite(tenant: Tenant): Boolean
    fun addFavorite(tenant: Tenant): Promise
    fun removeFavorite(tenant: Tenant): Promise
    fun fetchFavorites(): Promise
    fun fetchFavoriteIds(): Promise
}
