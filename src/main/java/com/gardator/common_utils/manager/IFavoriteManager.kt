/*
 * Toggles a tenant's favorite state and reports whether it is a favorite.
 */
package com.gardator.common_utils.manager

import com.dalsatia.model.tenant.Tenant

interface IFavoriteManager {
    fun toggleFavorite(tenant: Tenant)
    fun isFavorite(tenant: Tenant): Boolean
}
