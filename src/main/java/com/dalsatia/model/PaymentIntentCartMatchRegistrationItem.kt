/*
 * Holds one match-registration cart line of a payment intent, mapped from JSON by the secondary
 * constructor.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class PaymentIntentCartMatchRegistrationItem(
    val userId: Id?,
    val contactId: Id?,
    val price: Price,
    val customPrice: Price?,
    val payNow: Boolean,
    val extraInfo: PaymentIntentExtraInfoItem?
) : JSONMappable()
{
    /**
     * Only price and pay_now must parse; any throw while reading user_id, custom_price or
     * product_extras_info leaves that field null, as does a null or unconvertible contact_id.
     */
    constructor(json: JSONObject) : this(
        try { Id(json.getAny("user_id")) } catch (e: Exception) { null },
        json.optAny("contact_id")?.let { try { Id(it) } catch (e: Exception) { null } },
        Price(json.getAny("price")),
        try { Price(json.getAny("custom_price")) }
        catch (e: Exception) { null },
        json.getBoolean("pay_now"),
        try {
            PaymentIntentExtraInfoItem(json.getJSONObject("product_extras_info"))
        } catch (e: Exception) {
            null
        }
    )
}
