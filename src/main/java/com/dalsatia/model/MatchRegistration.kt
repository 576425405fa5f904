/*
 * Holds one participant's registration to a match: optional user, contact, merchant-player and
 * payment ids, payment flags and purchased extras. It is built either directly or from a JSON
 * object. toJson writes the ids and flags back under the keys that the JSON constructor reads.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable

class MatchRegistration : JSONMappable, JSONSerializable {

    constructor(userId: Id?, contactId: Id?, merchantId: Id?, paymentId: Id?, payable: Boolean, isPaidAtMerchant: Boolean, extras: List<MatchRegistrationExtra>?) {
        this.userId = userId
        this.contactId = contactId
        this.merchantId = merchantId
        this.paymentId = paymentId
        this.payable = payable
        this.isPaidAtMerchant = isPaidAtMerchant
        this.extras = extras
    }

    constructor(json: JSONObject) {
        // Each of these three ids is null when its key is absent. The payment id below is instead
        // null whenever building it throws.
        userId = if (json.has("user_id")) Id(json["user_id"]) else null
        contactId = if (json.has("contact_id")) Id(json["contact_id"]) else null
        merchantId = if (json.has("merchant_player_id")) Id(json["merchant_player_id"]) else null
        paymentId = try { Id(json["payment_id"]) } catch (e: Exception) { null }
        payable = json.getBoolean("payable")
        isPaidAtMerchant = json.optBoolean("paid_at_merchant")

        extras = json.optJSONObject("product_extras_info")?.optJSONArray("product_extras_data")?.flatMap {
            try { MatchRegistrationExtra(it) } catch (e: Exception) { null }
        }
    }

    val userId: Id?
    val contactId: Id?
    val merchantId: Id?
    val paymentId: Id?
    val payable: Boolean
    /**
     * paid treats a null flag as false. It is true when a payment id exists or this flag is
     * exactly true, so a registration with no payment id and a null flag is unpaid.
     */
    val isPaidAtMerchant: Boolean?
    val extras: List<MatchRegistrationExtra>?

    val paid: Boolean
        get() = paymentId != null || isPaidAtMerchant == true

    /**
     * Null ids and a null merchant flag are left out rather than written as null.
     */
    override fun toJson(): JSONObject = JSONObject().apply {
        userId?.let { setString("user_id", it.value) }
        contactId?.let { setString("contact_id", it.value) }
        merchantId?.let { setString("merchant_player_id", it.value) }
        paymentId?.let { setString("payment_id", it.value) }
        setBoolean("payable", payable)
        isPaidAtMerchant?.let { setBoolean("paid_at_merchant", it) }
    }
}
