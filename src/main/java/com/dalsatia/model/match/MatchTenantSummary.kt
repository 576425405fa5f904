/*
 * Pairs a tenant id with a count read from JSON. Both keys are required; "count" is read with
 * getInt and "tenant_id" with getIdString.
 */
package com.dalsatia.model.match

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.tenant.TenantId

class MatchTenantSummary : JSONMappable {

    val count: Int
    val tenantId: TenantId

    constructor(count: Int, tenantId: TenantId) : super() {
        this.count = count
        this.tenantId = tenantId
    }

    constructor(json: JSONObject) : super(json) {
        this.count = json.getInt("count")
        this.tenantId = TenantId(json.getIdString("tenant_id"))
    }
}
