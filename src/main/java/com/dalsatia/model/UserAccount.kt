/*
 * Models a user's link to one tenant, either mapped from JSON or built directly, with equality
 * based on both fields.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class UserAccount: JSONMappable {

    val tenantId: TenantId
    val acceptsCommercial: Boolean?

    constructor(json: JSONObject): super(json) {
        this.tenantId = TenantId(json.getAny("tenant_id"))
        this.acceptsCommercial = json.optBoolean("accepts_commercial")
    }

    constructor(tenantId: TenantId, acceptsCommercial: Boolean?) {
        this.tenantId = tenantId
        this.acceptsCommercial = acceptsCommercial
    }

    override fun equals(other: Any?): Boolean {
        return if (other !is UserAccount) false
        else tenantId == other.tenantId && acceptsCommercial == other.acceptsCommercial
    }

    /**
     * Combines both fields, and a null acceptsCommercial adds 0: with a tenant hash h, true gives
     * 31h+1231 and null gives 31h.
     */
    override fun hashCode(): Int {
        return 31 * tenantId.hashCode() + (acceptsCommercial?.hashCode() ?: 0)
    }
}
