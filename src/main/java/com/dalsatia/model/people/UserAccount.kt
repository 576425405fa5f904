/*
 * Holds a user's tenant and an optional commercial-consent flag. It can be built from values or
 * from a JSON object, and equality covers both fields.
 */
package com.dalsatia.model.people

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.tenant.TenantId

class UserAccount: JSONMappable {

    val tenantId: TenantId
    val acceptsCommercial: Boolean?

    constructor(tenantId: TenantId, acceptsCommercial: Boolean?): super() {
        this.tenantId = tenantId
        this.acceptsCommercial = acceptsCommercial
    }

    /**
     * Reads tenant_id with getAny and accepts_commercial with optBoolean, so only the consent flag
     * is read as optional.
     */
    constructor(json: JSONObject): super(json) {
        tenantId = TenantId(json.getAny("tenant_id"))
        acceptsCommercial = json.optBoolean("accepts_commercial")
    }

    override fun equals(other: Any?): Boolean {
        return if (other is UserAccount) {
            if (this.tenantId == other.tenantId
                && this.acceptsCommercial == other.acceptsCommercial) {
                return true
            }
            else {
                return false
            }
        }
        else {
            false
        }
    }

    /**
     * Hashes the same two fields that equals compares, with a null flag counting as 0, so equal
     * accounts get equal hashes.
     */
    override fun hashCode(): Int {
        return 31 * tenantId.hashCode() + (acceptsCommercial?.hashCode() ?: 0)
    }
}
