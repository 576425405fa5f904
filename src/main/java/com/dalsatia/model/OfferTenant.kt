/*
 * Holds a tenant id and name from JSON, taking the name from "name" and otherwise from
 * "tenant_name".
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class OfferTenant(
    val id: TenantId?,
    val name: String
) : JSONMappable() {
    constructor(json: JSONObject) : this(
        id = TenantId(json.getAny("tenant_id")),
        name = json.optString("name") ?: json.getString("tenant_name")
    )
}
