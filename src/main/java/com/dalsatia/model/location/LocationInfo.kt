/*
 * Describes a location by an optional id and type, a required name and address, and a list of
 * image strings, built directly or parsed from JSON. Parsing needs only name and address; id and
 * type become null when absent, and images become empty. toJSONObject writes id and type only when
 * they are set.
 */
package com.dalsatia.model.location

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.generic.Address

class LocationInfo : JSONMappable, JSONSerializable {

    //region Properties

    val locationId: LocationId?
    val locationType: LocationType?
    val name: String
    val address: Address
    val images: List<String>

    //endregion

    //region Init

    constructor(
        id: LocationId?,
        type: LocationType?,
        name: String,
        address: Address,
        images: List<String> = listOf()
    ) : super() {
        this.locationId = id
        this.locationType = type
        this.name = name
        this.address = address
        this.images = images
    }

    @Throws
    constructor(json: JSONObject) : super(json) {
        this.locationId = if (json.has("id")) LocationId(json.getAny("id")) else null
        // The string is uppercased before lookup, and an unknown value such as "park" gives null
        // rather than throwing.
        this.locationType = if (json.has("type")) LocationType.fromRawValue(json.getString("type").uppercase()) else null
        this.name = json.getString("name")
        this.address = Address(json.getJSONObject("address"))
        this.images = json.optStringList("images") ?: listOf()
    }

    //endregion

    //region JSONMappable

    override fun toJSONObject(): JSONObject {
        val json = JSONObject()
        this.locationId?.let { json.putValue("id", it) }
        this.locationType?.let { json.putString("type", it.rawValue) }
        json.putString("name", this.name)
        json.putObject("address", this.address.toJSONObject())
        json.putStringList("images", this.images)

        return json
    }

    //endregion
}
