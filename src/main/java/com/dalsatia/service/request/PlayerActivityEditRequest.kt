/*
 * Carries a partial edit of a player activity and turns it into a key-value map that holds only
 * the fields that were set. Null fields are left out rather than sent as null, so a caller can
 * change one field without touching the others.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Price
import com.dalsatia.model.playerActivity.PlayerActivityGender
import com.dalsatia.model.playerActivity.PlayerActivityVisibility
import java.util.Date

data class PlayerActivityEditRequest(
    val name: String?,
    val description: String?,
    val sportId: SportId?,
    val visibility: PlayerActivityVisibility?,
    val startDate: Date?,
    val endDate: Date?,
    val location: LocationInfoCreateRequest?,
    val maxPlayers: Int?,
    val gender: PlayerActivityGender?,
    val price: Price?,
    val publicPhoneNumberAccepted: Boolean? = null
) {
    /**
     * Enums are written as their rawValue, the price as its description, and the location as its
     * own nested map; dates, sportId and numbers go in as they are.
     */
    fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()

        name?.let { map["name"] = it }
        description?.let { map["description"] = it }
        sportId?.let { map["sport_id"] = it }
        visibility?.let { map["visibility"] = it.rawValue }
        startDate?.let { map["start_datetime"] = it }
        endDate?.let { map["end_datetime"] = it }
        location?.let { map["location"] = it.toMap() }
        maxPlayers?.let { map["max_players"] = it }
        gender?.let { map["gender"] = it.rawValue }
        price?.let { map["price"] = it.description }
        publicPhoneNumberAccepted?.let { map["accepted_phone_to_be_shown"] = it }

        return map
    }
}
