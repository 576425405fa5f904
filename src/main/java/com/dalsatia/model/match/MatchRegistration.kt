/*
 * Holds one player's registration to a match: who registered (user, contact or merchant player),
 * payment state, extras, host and price. It comes from JSON, where most fields are optional and
 * unreadable values become null, or from named arguments with null or false defaults. The derived
 * flags isPaid, isInvited and isPreauthorized combine these stored values, and toJSONObject writes
 * back every non-null field except extras.
 */
package com.dalsatia.model.match

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

class MatchRegistration : JSONMappable, JSONSerializable {

    // region Variables

    val userId: Id?
    val contactId: Id?
    val merchantPlayerId: Id?
    val paymentId: Id?
    private val payableByPlayer: Boolean
    /**
     * Nullable because the JSON constructor reads it with optBoolean; the direct constructor
     * always sets a non-null value.
     */
    private val paidAtMerchant: Boolean?
    val extras: List<MatchRegistrationExtra>?
    private val preauthorizedPaymentId: Id?
    val hostId: Id?
    val price: Price?

    val isPayableByPlayer: Boolean
        get() = payableByPlayer

    /**
     * A payment id alone is enough; a missing or false merchant flag counts as unpaid only when
     * there is also no payment id.
     */
    val isPaid: Boolean
        get() = paymentId != null || paidAtMerchant == true

    /**
     * A registration made by a host (another player who added this one) is an invited one.
     */
    val isInvited: Boolean
        get() = hostId != null

    /**
     * Both ids must be present and equal, so two null ids give false because of the first check.
     */
    val isPreauthorized: Boolean
        get() = preauthorizedPaymentId != null && preauthorizedPaymentId == paymentId

    // endregion

    // region Constructors

    constructor(
        userId: Id? = null,
        contactId: Id? = null,
        merchantId: Id? = null,
        paymentId: Id? = null,
        payableByPlayer: Boolean = false,
        isPaidAtMerchant: Boolean = false,
        extras: List<MatchRegistrationExtra>? = null,
        preauthPaymentId: Id? = null,
        hostId: Id? = null,
        price: Price? = null
    ) {
        this.userId = userId
        this.contactId = contactId
        this.merchantPlayerId = merchantId
        this.paymentId = paymentId
        this.payableByPlayer = payableByPlayer
        this.paidAtMerchant = isPaidAtMerchant
        this.extras = extras
        this.preauthorizedPaymentId = preauthPaymentId
        this.hostId = hostId
        this.price = price
    }

    constructor(json: JSONObject) {
        // These ids are read only when their key exists, whereas payment_id,
        // preauthorized_payment_id and price below are wrapped in try, so any failure while
        // reading them gives null.
        userId = if (json.has("user_id")) Id(json.getAny("user_id")) else null
        contactId = if (json.has("contact_id")) Id(json.getAny("contact_id")) else null
        merchantPlayerId = if (json.has("merchant_player_id")) Id(json.getAny("merchant_player_id")) else null
        paymentId = try { Id(json.getAny("payment_id")) } catch (_: Exception) { null }
        // Read with getBoolean and not wrapped in try, unlike the optional fields around it.
        payableByPlayer = json.getBoolean("payable_by_player")
        paidAtMerchant = json.optBoolean("paid_at_merchant")
        // If either the info object or its array is absent, extras is null rather than an empty
        // list; each element is parsed separately, and any element that throws is dropped while
        // the rest are kept.
        extras = json.optJSONObject("product_extras_info")?.optJSONArray("product_extras_data")?.mapNotNull { try { MatchRegistrationExtra(it) } catch (_: Exception) { null } }
        preauthorizedPaymentId = try { Id(json.getAny("preauthorized_payment_id")) } catch (_: Exception) { null }
        hostId = if (json.has("host_id")) Id(json.getAny("host_id")) else null
        price = try { fromAny(json.getAny("price")) } catch (_: Exception) { null }
    }

    // endregion

    // region Interface methods

    override fun toJSONObject(): JSONObject {
        // Null fields are left out entirely, ids are written as their value strings, and extras
        // are never written.
        return JSONObject().also {
            userId?.let { value -> it.putString("user_id", value.value) }
            contactId?.let { value -> it.putString("contact_id", value.value) }
            merchantPlayerId?.let { value -> it.putString("merchant_player_id", value.value) }
            paymentId?.let { value -> it.putString("payment_id", value.value) }
            it.putBoolean("payable_by_player", payableByPlayer)
            paidAtMerchant?.let { value -> it.putBoolean("paid_at_merchant", value) }
            preauthorizedPaymentId?.let { value -> it.putString("preauthorized_payment_id", value.value) }
            hostId?.let { value -> it.putString("host_id", value.value) }
            price?.let { value -> it.putString("price", value.description) }
        }
    }

    // endregion

}
