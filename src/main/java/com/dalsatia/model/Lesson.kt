/*
 * Models a lesson, built either from explicit values or from a JSON object whose id, name, status
 * and visibility keys carry tournament names. The JSON constructor reads required fields strictly
 * and throws notMappable when gender, status or visibility is unrecognised, while optional counts
 * and the description become null. isIndividualLesson is true only when maxPlayers is exactly 1,
 * so a null maximum counts as not individual. Equality and hashing use only the id.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.extension.mapNotNullCatching
import java.util.Date

class Lesson : JSONMappable {

    val id: Id
    val name: String
    val description: String?
    val tenant: ActivityTenant
    val startDate: Date
    val endDate: Date
    val registrationClosingDate: Date
    val level: String
    val price: Price
    val maxPlayers: Int?
    val minPlayers: Int?
    val registeredPlayers: List<LessonPlayer>
    val tags: List<String>?
    val sportId: SportId
    val gender: ActivityGender
    val status: LessonStatus
    val paymentMethodsAllowed: List<PaymentMethodType>
    val visibility: ActivityVisibility
    val availablePlaces: Int?

    /* Val's */
    val isIndividualLesson: Boolean
        get() = maxPlayers == 1

    /* init() */

    constructor(
        id: Id,
        name: String,
        description: String?,
        tenant: ActivityTenant,
        startDate: Date,
        endDate: Date,
        registrationClosingDate: Date,
        level: String,
        price: Price,
        maxPlayers: Int?,
        minPlayers: Int?,
        registeredPlayers: List<LessonPlayer>,
        tags: List<String>?,
        sportId: SportId,
        gender: ActivityGender,
        status: LessonStatus,
        paymentMethodsAllowed: List<PaymentMethodType>,
        visibility: ActivityVisibility,
        availablePlaces: Int?
    ): super() {
        // Stores each argument as given, without validation.
        this.id = id
        this.name = name
        this.description = description
        this.tenant = tenant
        this.startDate = startDate
        this.endDate = endDate
        this.registrationClosingDate = registrationClosingDate
        this.level = level
        this.price = price
        this.maxPlayers = maxPlayers
        this.minPlayers = minPlayers
        this.registeredPlayers = registeredPlayers
        this.tags = tags
        this.sportId = sportId
        this.gender = gender
        this.status = status
        this.paymentMethodsAllowed = paymentMethodsAllowed
        this.visibility = visibility
        this.availablePlaces = availablePlaces
    }

    constructor(json: JSONObject): super() {
        id = Id(json.getAny("tournament_id"))
        name = json.getString("tournament_name")
        // Any exception while reading the description leaves it null instead of aborting the whole
        // lesson.
        description = try {
            json.getString("description")
        } catch (error: Exception) {
            null
        }
        tenant = ActivityTenant(json = json.getJSONObject("tenant"))
        startDate = json.getDate("start_date")
        endDate = json.getDate("end_date")
        registrationClosingDate = json.getDate("registration_closing_time")
        level = json.getString("level_description")
        // The raw price value is handed to Price unchanged, so Price decides how it is read.
        price = Price(json = json.getAny("price"))
        // Player limits and available places are optional and are null when absent.
        maxPlayers = json.optInt("max_players")
        minPlayers = json.optInt("min_players")
        // Entries without user_id still produce a LessonPlayer, with a null userId.
        registeredPlayers = json.getJSONArray("registered_players").flatMap { player -> LessonPlayer(player) }
        tags = json.getStringArray("tags")
        sportId = SportId(json.getAny("sport_id"))
        gender = ActivityGender.fromRawValue(json.getString("gender"))
            ?: throw AnemoneException.notMappable
        status = LessonStatus.fromRawValue(rawValue = json.getString("tournament_status"))
            ?: throw AnemoneException.notMappable
        // Payment method strings that fromRawValue does not recognise are dropped, so an unknown
        // method shortens the list rather than failing the parse.
        paymentMethodsAllowed = json.getStringArray("payment_methods_allowed").compactMap {
            PaymentMethodType.fromRawValue(rawValue = it)
        }
        visibility = ActivityVisibility.fromRawValue(rawValue = json.getString("tournament_visibility"))
            ?: throw AnemoneException.notMappable
        availablePlaces = json.optInt("available_places")
    }

    /* Overrides */
    override fun equals(other: Any?): Boolean {
        // Two lessons with the same id are equal even if their other fields differ, which keeps
        // equals consistent with hashCode for sets and map keys.
        if (other is Lesson) {
            return this.id == other.id
        } else {
            return false
        }
    }

    override fun hashCode(): Int = id.hashCode()

}
