/*
 * Models a place with its id, name, description, creator, address, courts and type, built directly
 * or parsed from JSON. Parsing requires every key, and each court goes through Court's JSON
 * constructor. Unlike LevelUpgradeStatus, which drops bad options, an exception from any court
 * propagates out of the Place constructor. toJSONObject writes name, description, address, courts
 * and type, but not place_id or creator_id.
 */
package com.dalsatia.model.location

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id

class Place : JSONMappable, JSONSerializable {

    //region Properties

    val placeId: Id
    val name: String
    val description: String
    private val creatorId: Id
    val address: Address
    val courts: List<Court>
    private val type: PlaceType

    //endregion

    //region Init

    constructor(
        id: Id,
        name: String,
        description: String,
        creatorId: Id,
        address: Address,
        courts: List<Court>,
        type: PlaceType
    ) : super() {
            this.placeId = id
            this.name = name
            this.description = description
            this.creatorId = creatorId
            this.address = address
            this.courts = courts
            this.type = type
    }

    @Throws
    constructor(json: JSONObject) : super(json) {
        this.placeId = Id(json.getAny("place_id"))
        this.name = json.getString("name")
        this.description = json.getString("description")
        this.creatorId = Id(json.getAny("creator_id"))
        this.address = Address(json.getJSONObject("address"))
        this.courts = json.getJSONArray("courts").mapNotNull { toCourt(it) }
        // An unrecognised type string falls back to customer instead of throwing, because
        // PlaceType.fromRawValue never returns null.
        this.type = PlaceType.fromRawValue(json.getString("type"))
    }

    @Throws
    private fun toCourt(json: JSONObject): Court {
        return Court(json)
    }

    //endregion

    //region JSONMappable

    override fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putString("name", this.name)
        json.putString("description", this.description)
        json.putObject("address", this.address.toJSONObject())
        // Each court is serialized through Court.toJSONObject, so the nested courts are also
        // written without their court_id.
        json.putArray("courts", JSONArray(this.courts.map { it.toJSONObject() }))
        // description returns rawValue, so the type is written in uppercase, for example
        // "GARDATOR", which fromRawValue reads back to the same entry.
        json.putString("type", this.type.description)

        return json
    }

    //endregion
}
