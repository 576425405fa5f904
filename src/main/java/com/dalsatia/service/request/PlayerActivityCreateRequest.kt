/*
 * Holds the organizer's choices for a new player activity. toMap turns them into a nested map with
 * top-level identity and timing fields, a registration_info block, a dynamics_info block, and the
 * location's own map. Some values come from constants rather than fields: restrictive_level is
 * false, the enrollment type is single and the activity type is blank.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.playerActivity.PlayerActivityEnrollmentType
import com.dalsatia.model.playerActivity.PlayerActivityGender
import com.dalsatia.model.playerActivity.PlayerActivityType
import com.dalsatia.model.playerActivity.PlayerActivityVisibility
import java.util.Date

data class PlayerActivityCreateRequest(
    val organizerId: Id,
    val sportId: SportId,
    val gender: PlayerActivityGender,
    val maxPlayers: Int,
    val startDate: Date,
    val endDate: Date,
    val price: Price?,
    val location: LocationInfoCreateRequest,
    val name: String,
    val description: String,
    val visibility: PlayerActivityVisibility,
    val addOrganizerAsPlayer: Boolean? = null,
    val publicPhoneNumberAccepted: Boolean? = null)
{
    fun toMap(): Map<String, Any> {
        val resultMap = mutableMapOf<String, Any>()
        resultMap["name"] =name
        resultMap["description"] =description
        resultMap["sport_id"] =sportId.value
        resultMap["visibility"] =visibility.rawValue
        // The Date objects are put in the map unconverted.
        resultMap["start_datetime"] =startDate
        resultMap["end_datetime"] =endDate
        resultMap["organizer_id"] =organizerId.value

        // registrationInfo
        val registrationInfo = mutableMapOf<String, Any>()
        registrationInfo["max_players"] = maxPlayers
        registrationInfo["gender"] = gender.rawValue
        // The price is sent as its description string, and the key is left out when there is no
        // price.
        this.price?.let {
            registrationInfo["price"] = it.description
        }
        registrationInfo["restrictive_level"] =false
        registrationInfo["enrollment_type"] =PlayerActivityEnrollmentType.single.rawValue
        resultMap["registration_info"] = registrationInfo

        // dynamicsInfo
        val dynamicsInfo = mutableMapOf<String, Any>()
        dynamicsInfo["activity_type"] = PlayerActivityType.blank.rawValue
        resultMap["dynamics_info"] = dynamicsInfo

        resultMap["location_info"] = this.location.toMap()

        // Null leaves the key out, so an unset flag and false give different output.
        this.addOrganizerAsPlayer?.let {
            resultMap["add_organizer_as_player"] =it
        }
        this.publicPhoneNumberAccepted?.let {
            resultMap["accepted_phone_to_be_shown"] =it
        }
        return resultMap
    }
}
