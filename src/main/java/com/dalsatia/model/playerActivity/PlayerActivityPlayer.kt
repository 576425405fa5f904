/*
 * Represents one participant of an activity, either the organizer or an enrolled player. Identity
 * and profile data are parsed from a nested user_info object, while registration details and the
 * winner flag come from the top level of the player's JSON. Most fields are nullable because the
 * JSON may omit them. The registered user's id and the contact id are exposed, and the other ids,
 * level confidence, preferred position, winner flag and registration info stay private.
 */
package com.dalsatia.model.playerActivity

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import java.math.BigDecimal

class PlayerActivityPlayer : JSONMappable {
    val userId: Id?
    val contactId: Id?
    val name: String?
    val phone: String?
    val picture: String?
    val gender: PlayerActivityGender?
    val levelValue: BigDecimal?

    private val merchantId: Id?
    private val refererUserId: Id?
    private val levelConfidence: Double?
    private val preferredPosition: Int?
    private val winner: Boolean
    private val registrationInfo: PlayerActivityPlayerRegistrationInfo?

    constructor(
        userId: Id? = null,
        contactId: Id? = null,
        merchantId: Id? = null,
        refererUserId: Id? = null,
        name: String? = null,
        phone: String? = null,
        picture: String? = null,
        gender: PlayerActivityGender? = null,
        levelValue: BigDecimal? = null,
        levelConfidence: Double? = null,
        preferredPosition: Int? = null,
        winner: Boolean,
        registrationInfo: PlayerActivityPlayerRegistrationInfo?
    ) {
        this.userId = userId
        this.contactId = contactId
        this.merchantId = merchantId
        this.refererUserId = refererUserId
        this.name = name
        this.phone = phone
        this.picture = picture
        this.gender = gender
        this.levelValue = levelValue
        this.levelConfidence = levelConfidence
        this.preferredPosition = preferredPosition
        this.winner = winner
        this.registrationInfo = registrationInfo
    }

    constructor(json: JSONObject) : super(json) {
        // user_info is required; a player object without it fails to parse.
        val userInfo = json.getJSONObject("user_info")

        // Each id is wrapped only when its key exists, otherwise it stays null, since getAny is a
        // required read.
        this.userId = if (userInfo.has("user_id")) Id(userInfo.getAny("user_id")) else null
        this.contactId = if (userInfo.has("contact_id")) Id(userInfo.getAny("contact_id")) else null
        this.merchantId = if (userInfo.has("merchant_player_id")) Id(userInfo.getAny("merchant_player_id")) else null
        this.refererUserId = if (userInfo.has("referrer_user_id")) Id(userInfo.getAny("referrer_user_id")) else null
        // A missing gender becomes "", which matches no entry and so maps to unrestricted; from
        // JSON, gender is therefore never null.
        this.gender = PlayerActivityGender.fromRawValue(userInfo.optString("gender") ?: "")
        this.levelValue = userInfo.optBigDecimal("level_value", 2)
        this.levelConfidence = userInfo.optDouble("level_confidence")
        this.preferredPosition = userInfo.optInt("preferred_position")
        this.name = userInfo.optString("name")
        this.phone = userInfo.optString("phone")
        this.picture = userInfo.optString("picture")
        // Registration info is parsed only when its key is present, otherwise it is null.
        this.registrationInfo = if (json.has("player_registration_info")) {
            PlayerActivityPlayerRegistrationInfo(json.getJSONObject("player_registration_info"))
        } else {
            null
        }
        // A missing winner flag counts as false, which keeps the non-null Boolean field filled.
        this.winner = json.optBoolean("winner") ?: false
    }
}
