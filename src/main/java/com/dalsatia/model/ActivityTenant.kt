/*
 * Holds the tenant an activity belongs to, built either from explicit values or from a JSON
 * object. Each field first reads its tenant_-prefixed key and falls back to the unprefixed key.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import org.json.JSONException

class ActivityTenant : JSONMappable {

    val id: Id?
    val name: String
    val address: Address
    val images: List<String>

    constructor(id: Id?, name: String, address: Address, images: List<String>) : super() {
        this.id = id
        this.name = name
        this.address = address
        this.images = images
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject) : super() {
        var id: Id? = null
        try {
            // Any exception while reading or wrapping tenant_id leaves id null rather than failing
            // construction.
            id = Id(json.getAny("tenant_id"))
        } catch (e: Exception) {
            // the tenant id is optional
        }

        this.id = id
        this.name = json.optString("tenant_name") ?: json.getString("name")
        this.address = Address(
            json.optJSONObject("tenant_address") ?: json.getJSONObject("address")
        )

        // Images default to an empty list when neither key is present.
        this.images = json.optStringArray("tenant_images") ?: json.optStringArray("images") ?: listOf()
    }
}
