/*
 * Names the tenant that an offer or purchase belongs to, built either from JSON or directly.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.tenant.TenantId

class OfferTenant : JSONMappable {
    val tenantId: TenantId?
    val name: String

    constructor(
        id: TenantId?,
        name: String,
    ) : super() {
        this.tenantId = id
        this.name = name
    }

    constructor(json: JSONObject) : super() {
        this.tenantId = TenantId(json.getAny("tenant_id"))
        // Uses "name" when optString yields a value, otherwise "tenant_name".
        this.name = json.optString("name") ?: json.getString("tenant_name")
    }
}
