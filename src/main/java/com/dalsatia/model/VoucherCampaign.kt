/*
 * A voucher campaign model holding per-user codes, an active flag, an optional expiry and a
 * discount, built from JSON or directly. The nested PersonalCode pairs a user id with a code
 * string and is parsed from each element of the personal_codes array.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

import java.util.Date

class VoucherCampaign : JSONMappable {
    val id: Id
    val personalCodes: List<PersonalCode>
    val active: Boolean
    val expirationDate: Date?
    val discount: VoucherDiscount

    constructor(json: JSONObject) : super(json) {
        id = Id(json.getAny("campaign_id"))
        // Any failure while reading the array, whether a missing key or an element that does not
        // parse, yields an empty list rather than a partial one.
        personalCodes = try {
            json.getJSONArray("personal_codes").flatMap { PersonalCode(it) }
        } catch (e: Exception) {
            emptyList()
        }
        active = json.getBoolean("active")
        expirationDate = json.optDate("expiration_date")
        discount = VoucherDiscount(json.getJSONObject("discount"))
    }

    constructor(
        id: Id,
        personalCodes: List<PersonalCode>,
        active: Boolean,
        expirationDate: Date?,
        discount: VoucherDiscount
    ) : super() {
        this.id = id
        this.personalCodes = personalCodes
        this.active = active
        this.expirationDate = expirationDate
        this.discount = discount
    }

    class PersonalCode : JSONMappable {
        val userId: Id
        val code: String

        constructor(json: JSONObject) : super(json) {
            userId = Id(json.getAny("user_id"))
            code = json.getString("code")
        }

        constructor(userId: Id, code: String) : super() {
            this.userId = userId
            this.code = code
        }
    }

    /**
     * This is a nested object named Companion, not a companion object, so these fixed search ids
     * are reached through VoucherCampaign.Companion.
     */
    object Companion {
        val welcomeSearchId = "WELCOME"
        val inviteFriendsSearchId = "INVITE_FRIENDS"
    }
}
