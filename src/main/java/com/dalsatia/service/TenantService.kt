/*
 * Gets clubs from the server over the injected HTTP client. Every list query builds a query map
 * and goes through fetchTenants, which sends a GET to /v1/tenants and turns the reply into a list
 * of Tenant with the transformer's mapArray. A single club is a GET on its own path, read with
 * mapObject.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise

/**
 * Clubs from the server's tenants collection.
 */
class TenantService(private val httpClient: IHttpClient) : ITenantService {

    override fun fetchNearbyTenants(coordinate: Coordinate, radius: Int, sportId: SportId?, pagination: PaginationOptions?): Promise<List<Tenant>> {
        val params = mutableMapOf<String, Any?>("coordinate" to coordinate, "radius" to radius, "sport_ids" to sportId)
        // Pagination keys are merged after the three fixed ones, so a pagination key with the same
        // name would overwrite coordinate, radius or sport_ids.
        pagination?.let { params.putAll(it.toQueryMap()) }
        return fetchTenants(params)
    }

    /**
     * An empty id list resolves at once to an empty list, and no request is sent.
     */
    override fun fetchTenantsByIds(tenantIds: List<TenantId>): Promise<List<Tenant>> =
        if (tenantIds.isEmpty()) Promise(emptyList()) else fetchTenants(mapOf("tenant_id" to tenantIds))

    /**
     * With map plus, a pagination key named name would replace the search text, and a null
     * pagination adds nothing.
     */
    override fun searchTenants(name: String, pagination: PaginationOptions?): Promise<List<Tenant>> =
        fetchTenants(mapOf("name" to name) + pagination?.toQueryMap().orEmpty())

    override fun fetchTenant(id: TenantId): Promise<Tenant> =
        httpClient.get("/v1/tenants/$id").flatMap(JSONTransformer { Tenant(it) }::mapObject)

    override fun fetchTenantByGooglePlace(googlePlaceId: String): Promise<List<Tenant>> =
        fetchTenants(mapOf("google_place_id" to googlePlaceId))

    private fun fetchTenants(params: Map<String, Any?>): Promise<List<Tenant>> =
        httpClient.get("/v1/tenants", params).flatMap(JSONTransformer { Tenant(it) }::mapArray)
}
