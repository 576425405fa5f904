/*
 * Models the venue, or tenant, where a match is held. It reads JSON that uses either
 * "tenant_"-prefixed keys or plain keys, and prefers the prefixed ones. It writes a mix of the
 * two: "tenant_id" and "tenant_name", but plain "address" and "images".
 */
package com.dalsatia.model.match

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.generic.Address
import com.dalsatia.model.tenant.TenantId

class MatchTenant : JSONMappable, JSONSerializable {

    val tenantId: TenantId?
    val name: String
    val address: Address
    val images: List<String>

    constructor(id: TenantId?, name: String, address: Address, images: List<String>) : super() {
        this.tenantId = id
        this.name = name
        this.address = address
        this.images = images
    }

    constructor(json: JSONObject) : super() {
        // A "tenant_id" that is missing or cannot be read gives a null id and does not fail the
        // whole parse.
        this.tenantId = try {
            TenantId(json.getIdString("tenant_id"))
        } catch (e: Exception) {
            null
        }

        // Falls back to "name" only when "tenant_name" is absent; if both are absent, getString
        // decides the outcome.
        this.name = json.optString("tenant_name") ?: json.getString("name")
        this.address = Address(json.optJSONObject("tenant_address") ?: json.getJSONObject("address"))

        // With neither key present, the images default to an empty list.
        this.images = json.optStringList("tenant_images") ?: json.optStringList("images") ?: listOf()
    }

    override fun toJSONObject(): JSONObject {
        val json = JSONObject()

        // The "tenant_id" key is left out when the id is null.
        this.tenantId?.let {
            json.putString("tenant_id", it.value)
        }
        json.putString("tenant_name", this.name)
        // The address is written under plain "address", which the constructor reads back through
        // its fallback.
        json.putObject("address", this.address.toJSONObject())
        json.putStringList("images", this.images)

        return json
    }
}
