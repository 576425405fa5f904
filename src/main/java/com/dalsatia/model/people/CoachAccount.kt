/*
 * Holds a user's coach account for one tenant, built from explicit values or from JSON, with value
 * equality over both fields.
 */
package com.dalsatia.model.people

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.tenant.TenantId

class CoachAccount: JSONMappable {
    
    val tenantId: TenantId
    val description: String?
    
    constructor(tenantId: TenantId, description: String?) {
        this.tenantId = tenantId
        this.description = description
    }
    
    constructor(json: JSONObject) : super(json) {
        // A missing or unreadable tenant_id makes this constructor throw, which User's coach
        // account parsers catch so they can skip the entry.
        this.tenantId = TenantId(json.getIdString("tenant_id"))
        this.description = json.optString("description")
    }
    
    
    override fun equals(other: Any?): Boolean {
        return other is CoachAccount && this.tenantId == other.tenantId && this.description == other.description
    }
    
    override fun hashCode(): Int {
        // A null description adds 0, and accounts that are equal under equals always hash alike.
        return 31 * tenantId.hashCode() + (description?.hashCode() ?: 0)
    }
}
