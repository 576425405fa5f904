/*
 * Parses the tenant hosting a class, with its id, its name from tenant_name, a nested address and
 * a list of image strings.
 */
package com.dalsatia.model.academy

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Address
import com.dalsatia.model.tenant.TenantId

data class AcademyClassTenant(val tenantId: TenantId,
                              val name: String,
                              val address: Address,
                              val images: List<String>): JSONMappable() {

    /**
     * images becomes an empty list when optStringList yields null. The id, name and address have
     * no fallback.
     */
    constructor(json: JSONObject): this(
        tenantId = TenantId(json.getAny("tenant_id")),
        name = json.getString("tenant_name"),
        address = Address(json.getJSONObject("address")),
        images = json.optStringList("images") ?: listOf()
    ) {}
}
