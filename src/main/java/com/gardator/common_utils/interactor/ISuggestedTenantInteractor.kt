/*
 * Exposes suggested tenants and loads them around a coordinate within a radius, optionally by
 * sport and with extra tenant ids. The returned promise resolves to Unit and carries no tenants
 * itself.
 */
package com.gardator.common_utils.interactor

import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise

interface ISuggestedTenantInteractor {
    val suggestedTenants: List<Tenant>

    fun loadSuggestedTenants(
        sportId: SportId? = null,
        coordinate: Coordinate,
        loadRadius: Int,
        additionalTenantIds: List<TenantId>? = null,
        allowsCaching: Boolean = true
    ) : Promise<Unit>
}
