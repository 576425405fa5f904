/*
 * Holds one match registration line of a cart item, read from the match_registrations array that
 * PaymentIntentCartItem.getMatchRegistrations parses; a registration may name a user, a contact,
 * both or neither.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

class PaymentIntentCartMatchRegistrationItem :
    JSONMappable {

    constructor(
        userId: Id?,
        contactId: Id?,
        price: Price,
        customPrice: Price?,
        payNow: Boolean,
        extraInfo: PaymentIntentExtraInfoItem?,
    ) {
        this.userId = userId
        this.contactId = contactId
        this.price = price
        this.customPrice = customPrice
        this.payNow = payNow
        this.extraInfo = extraInfo
    }

    constructor(
        json: JSONObject,
    ) {
        // user_id becomes null on any failure, while contact_id is null when it is absent and also
        // when the Id cannot be built from its value.
        this.userId = try { Id(json.getAny("user_id")) } catch (e: Exception) { null }
        this.contactId = json.optAny("contact_id")?.let { try { Id(it) } catch (e: Exception) { null } }
        // price and pay_now have no fallback, so a failure on either throws and the parent getter
        // drops this registration.
        this.price = fromAny(json.getAny("price"))
        this.customPrice = try { fromAny(json.getAny("custom_price")) } catch (e: Exception) { null }
        this.payNow = json.getBoolean("pay_now")
        this.extraInfo = try { PaymentIntentExtraInfoItem(json.getJSONObject("product_extras_info")) } catch (e: Exception) { null }
    }

    val userId: Id?
    val contactId: Id?
    val price: Price
    val customPrice: Price?
    private val payNow: Boolean
    val extraInfo: PaymentIntentExtraInfoItem?

}
