/*
 * Models a lesson offered at a tenant, read from JSON whose id, name, status and visibility keys
 * carry a tournament_ prefix. Nested parsing goes through ActivityTenant, LessonPlayer and the
 * gender, status and visibility enums; when any of those three enum lookups returns null,
 * AnemoneException.notMappable is thrown and the whole lesson fails. Two lessons are equal when
 * their ids match, whatever their other fields hold.
 */
package com.dalsatia.model.activity

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import com.dalsatia.model.payment.PaymentMethodType
import com.gardator.foundation.extension.mapNotNullCatching
import java.util.Date

class Lesson : JSONMappable {
    val lessonId: Id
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
    ) {
        this.lessonId = id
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

    constructor(json: JSONObject) {
        this.lessonId = Id(json.getAny("tournament_id"))
        this.name = json.getString("tournament_name")
        // Any exception while reading description gives null, so a lesson without usable text
        // still maps.
        this.description = try {
            json.getString("description")
        } catch (e: Exception) {
            null
        }
        this.tenant = ActivityTenant(json.getJSONObject("tenant"))
        this.startDate = json.getDate("start_date")
        this.endDate = json.getDate("end_date")
        this.registrationClosingDate = json.getDate("registration_closing_time")
        this.level = json.getString("level_description")
        this.price = fromAny(json.getAny("price"))
        // Player limits and available_places are optional and stay null when not provided.
        this.maxPlayers = json.optInt("max_players")
        this.minPlayers = json.optInt("min_players")
        // parseRegisteredPlayer never returns null, so every array element becomes a LessonPlayer.
        this.registeredPlayers = json.getJSONArray("registered_players").mapNotNull { registeredPlayerJson ->
            parseRegisteredPlayer(registeredPlayerJson)
        }
        this.tags = json.getStringList("tags")
        this.sportId = SportId(json.getAny("sport_id"))
        // ActivityGender.fromRawValue accepts "OPEN" as unrestricted; any string it returns null
        // for aborts the mapping here.
        this.gender = ActivityGender.fromRawValue(json.getString("gender"))
            ?: throw AnemoneException.notMappable
        this.status = LessonStatus.fromRawValue(json.getString("tournament_status"))
            ?: throw AnemoneException.notMappable
        // The result is typed as non-null PaymentMethodType, so strings for which
        // PaymentMethodType.fromRawValue returns null do not appear in the list.
        this.paymentMethodsAllowed = json.getStringList("payment_methods_allowed").mapNotNullCatching { rawValue ->
            parsePaymentMethod(rawValue)
        }
        this.visibility = ActivityVisibility.fromRawValue(json.getString("tournament_visibility"))
            ?: throw AnemoneException.notMappable
        this.availablePlaces = json.optInt("available_places")
    }

    /**
     * True only when maxPlayers is exactly 1; a null limit gives false.
     */
    val isSinglePlayer: Boolean
        get() = maxPlayers == 1

    /**
     * Identity rests on lessonId alone, and hashCode uses the same id so the two stay consistent
     * in sets and maps.
     */
    override fun equals(other: Any?): Boolean = other is Lesson && other.lessonId == lessonId

    override fun hashCode(): Int = lessonId.hashCode()

    companion object {
        private fun parseRegisteredPlayer(json: JSONObject): LessonPlayer = LessonPlayer(json)

        private fun parsePaymentMethod(rawValue: String): PaymentMethodType? =
            PaymentMethodType.fromRawValue(rawValue)
    }
}
