/*
 * Models a sports court with an id, name, optional description, sport id and optional map of
 * property ids, built directly or parsed from JSON. Parsing requires court_id, name and sport_id.
 * toJSONObject writes the other fields back under the same keys but never writes court_id, so a
 * parsed court comes back out without its identifier.
 */
package com.dalsatia.model.location

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.gardator.foundation.extension.putOrRemove

class Court : JSONMappable, JSONSerializable {

    //region Properties

    val id: Id
        get() = this.courtId

    private val courtId: Id
    val name: String
    private val description: String?
    val sportId: SportId
    val resourceProperties: Map<Id, Id>?

    //endregion

    //region Init

    constructor(id: Id, name: String, description: String?, sportId: SportId, resourceProperties: Map<Id, Id>?) : super() {
        this.courtId = id
        this.name = name
        this.description = description
        this.sportId = sportId
        this.resourceProperties = resourceProperties
    }

    @Throws
    constructor(json: JSONObject) : super(json) {
        this.courtId = Id(json.getAny("court_id"))
        this.name = json.getString("name")
        this.description = json.optString("description")
        this.sportId = SportId(json.getAny("sport_id"))

        // A missing properties key gives null, but a key whose value cannot be read as an object
        // gives an empty map, so callers can tell the two apart.
        resourceProperties =
            if (json.has("properties")) {
                // A LinkedHashMap keeps entries in the order they are visited.
                val map: MutableMap<Id, Id> = LinkedHashMap()
                val dictionary = try {
                    json.getJSONObject("properties").toMap()
                } catch (e: Exception) { null }

                dictionary?.forEach { entry ->
                    val id = try {
                        Id(entry.value)
                    } catch (e: Exception) { null }

                    id?.let { map.putOrRemove(Id(entry.key), id) }
                }

                map
            } else { null }
    }

    //endregion

    //region JSONMappable

    override fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putString("name", this.name)
        json.putString("description", this.description)
        json.putValue("sport_id", this.sportId.value)

        // Properties are written only when the map is non-null, so an empty map still produces an
        // empty properties object.
        resourceProperties?.let {
            val properties = JSONObject()
            it.forEach { single ->
                properties.putString(single.key.value, single.value.value)
            }
            json.putObject("properties", properties)
        }

        return json
    }

    //endregion
}
