/*
 * Describes the venue hosting an activity, readable from JSON that uses either tenant_-prefixed
 * keys or plain ones, the prefixed key winning.
 */
package com.dalsatia.model.activity

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id

class ActivityTenant : JSONMappable {
    val tenantId: Id?
    val name: String
    val address: Address
    val images: List<String>

    constructor(id: Id?, name: String, address: Address, images: List<String>) {
        this.tenantId = id
        this.name = name
        this.address = address
        this.images = images
    }

    constructor(json: JSONObject) {
        // Any exception while reading tenant_id leaves the id null rather than failing the whole
        // tenant.
        this.tenantId = try {
            Id(json.getAny("tenant_id"))
        } catch (e: Exception) {
            null
        }
        this.name = json.optString("tenant_name") ?: json.getString("name")
        this.address = Address(json.optJSONObject("tenant_address") ?: json.getJSONObject("address"))
        // With neither image list present the tenant simply has no images.
        this.images = json.optStringList("tenant_images") ?: json.optStringList("images") ?: emptyList()
    }
}
