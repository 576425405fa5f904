package com.dalsatia.model.config

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

/**
 * A property of a sport's courts (size, duration, ...) and the options it can take.
 */
class Property(json: JSONObject) : JSONMappable(json) {
    val id: Id = Id(json.getAny("id"))
    val name: String = json.getString("name")
    // An option that fails to parse is left out.
    val options: List<PropertyOption> = json.optJSONArray("options")
        ?.mapNotNull { try { PropertyOption(it) } catch (e: Exception) { null } }
        ?: emptyList()

    companion object {
        val durationPropertyId = Id("duration")
        val sizePropertyId = Id("size")
        val typePropertyId = Id("type")
        val featurePropertyId = Id("feature")
    }
}

class PropertyOption(json: JSONObject) : JSONMappable(json) {
    val id: Id = Id(json.getAny("id"))
    val name: String = json.getString("name")
    // An option the server marks "enabled": false is not offered in the filters.
    val isEnabled: Boolean = json.optBoolean("enabled") ?: true

    companion object {
        // Option ids of the size property (sizePropertyId).
        val singleSizePropertyOption = Id("single")
        val doubleSizePropertyOption = Id("double")
    }
}
