/*
 * Tenant details embedded in a reservation, parsed from JSON together with a nested address
 * object.
 */
package com.dalsatia.model.match

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Address
import com.dalsatia.model.tenant.TenantId

data class ReservationTenant(
    val id: TenantId,
    val name: String,
    val address: Address
) : JSONMappable() {
    constructor(json: JSONObject) : this(
        id = TenantId(json.getAny("tenant_id")),
        name = json.optString("tenant_name") ?: json.getString("name"),
        address = Address(json.getJSONObject("address"))
    )
}
