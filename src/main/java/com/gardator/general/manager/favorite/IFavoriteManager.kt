/*
 * Contract for checking whether a tenant is a favourite and toggling that state.
 */
package com.gardator.general.manager.favorite

import com.dalsatia.model.tenant.Tenant

interface IFavoriteManager {
    fun isFavorite(tenant: Tenant): kotlin.Boolean
    fun toggleFavorite(tenant: Tenant)
}
