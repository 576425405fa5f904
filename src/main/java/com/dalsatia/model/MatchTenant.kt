/*
 * Holds the tenant attached to a match: an optional id, a name, an address and image strings. The
 * JSON constructor accepts tenant_-prefixed keys or plain ones, preferring the prefixed form.
 * toJson writes tenant_name but plain address and images, so its own output reads back through the
 * fallbacks.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable

class MatchTenant : JSONMappable, JSONSerializable {
    val id: Id?
    val name: String
    val address: Address
    val images: List<String>

    constructor(id: Id?, name: String, address: Address, images: List<String>) {
        this.id = id
        this.name = name
        this.address = address
        this.images = images
    }

    constructor(json: JSONObject) {
        // A missing or unreadable tenant_id is caught and leaves id null instead of failing the
        // whole mapping.
        this.id = try {
            Id(json.getAny("tenant_id"))
        } catch (ex: Exception) {
            null
        }
        this.name = json.optString("tenant_name") ?: json.getString("name")
        this.address = Address(json.optJSONObject("tenant_address") ?: json.getJSONObject("address"))
        // With neither key present, images becomes an empty list.
        this.images = json.optStringArray("tenant_images") ?: json.optStringArray("images") ?: listOf()
    }

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            // this@MatchTenant qualifies id against the apply receiver, which is the new
            // JSONObject.
            this@MatchTenant.id?.let { setString("tenant_id", it.value) }
            setString("tenant_name", name)
            setObject("address", address.toJson())
            setStringArray("images", images)
        }
    }

}
