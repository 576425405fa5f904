/*
 * Turns a new court's name, optional description, sport and selected resource properties into a
 * request parameter map.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId

data class CourtCreateRequest(
    private val name: String,
    private val description: String? = null,
    private val sportId: SportId,
    private val typePropertySelected: String?,
    private val sizePropertySelected: String?,
    private val featurePropertySelected: String?
) {

    fun toMap(): Map<String, Any> {

        val params = mutableMapOf<String, Any>()


        params["name"] = name
        // The description key is left out when the value is null.
        description?.let { params["description"] = it }
        // Only the sport's value is sent, not the SportId object.
        params["sport_id"] = sportId.value

        // Selected resource properties are nested under "properties"
        val properties = mutableMapOf<String, Any>()
        sizePropertySelected?.let { properties["resource_size"] = it }
        typePropertySelected?.let { properties["resource_type"] = it }
        featurePropertySelected?.let { properties["resource_feature"] = it }

        // The "properties" key is always present. It holds an empty map when no property is
        // selected.
        params["properties"] = properties

        return params
    }
}
