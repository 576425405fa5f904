/*
 * Holds the fields needed to create a place and turns them into a nested map. The address is
 * converted through its JSON form, and each court is converted through its own toMap.
 */
package com.dalsatia.service.request

import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id
import com.dalsatia.model.location.PlaceType
import com.dalsatia.model.people.User

data class PlaceCreateRequest(
    val name: String,
    val description: String?,
    val creatorId: Id = User.me,
    val address: Address,
    val courts: List<CourtCreateRequest>,
    val type: PlaceType
) {
    fun toMap(): Map<String, Any> {
        val result = mutableMapOf<String, Any>("name" to name)
        // The description key is left out when the description is null.
        this.description?.let { result["description"] = it }
        // The creator is sent under "organizer_id" as its raw value. It defaults to User.me.
        result["organizer_id"] = creatorId.value
        result["address"] = address.toJSONObject().toMap()
        result["courts"] = courts.map { it.toMap() }
        result["type"] = type.rawValue
        return result
    }
}
