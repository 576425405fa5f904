/*
 * Holds the tenant of a reservation, with its id, display name and address, all read from the
 * tenant's JSON object.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class ReservationTenant : JSONMappable {
    val id: TenantId
    val name: String
    val address: Address

    constructor(json: JSONObject) : super() {
        id = TenantId(json.getAny("tenant_id"))
        // The name prefers tenant_name and falls back to the name key when optString gives null.
        name = json.optString("tenant_name") ?: json.getString("name")
        address = Address(json.getJSONObject("address"))
    }

    constructor(id: TenantId, name: String, address: Address) : super() {
        this.id = id
        this.name = name
        this.address = address
    }
}
