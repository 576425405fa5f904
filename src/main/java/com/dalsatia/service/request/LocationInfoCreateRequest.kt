/*
 * Turns a location reference into a two-entry map, sending the id's raw value and the type's raw
 * value rather than the wrapper objects.
 */
package com.dalsatia.service.request

import com.dalsatia.model.generic.Id
import com.dalsatia.model.location.LocationType

data class LocationInfoCreateRequest(
    private val locationId: Id,
    private val type: LocationType
) {
    fun toMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["id"] = locationId.value
        map["type"] = type.rawValue
        return map
    }
}
