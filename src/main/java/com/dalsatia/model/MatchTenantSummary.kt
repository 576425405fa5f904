/*
 * Pairs a tenant id with a count, built directly or from a JSON object through getInt on count and
 * getAny on tenant_id.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class MatchTenantSummary : JSONMappable {
    val count: Int
    val tenantId: TenantId

    constructor(count: Int, tenantId: TenantId) {
        this.count = count
        this.tenantId = tenantId
    }

    constructor(json: JSONObject) : super(json) {
        count = json.getInt("count")
        tenantId = TenantId(json.getAny("tenant_id"))
    }
}
