/*
 * Describes the cart of a payment intent, with one item, an optional voucher and the cart price,
 * parsed from the cart object inside PaymentIntent.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

class PaymentIntentCart :
    JSONMappable {

    constructor(
        item: PaymentIntentCartItem,
        voucherId: Id?,
        price: Price,
    ) {
        this.item = item
        this.voucherId = voucherId
        this.price = price
    }

    constructor(
        json: JSONObject,
    ) {
        item = PaymentIntentCartItem(json = json.getJSONObject("item"))
        // voucher_id gives null when it is absent or when building the Id throws; item and price
        // have no fallback, so their failures propagate.
        voucherId = if (json.has("voucher_id")) try { Id(json.getAny("voucher_id")) } catch (e: Exception) { null } else null
        price = fromAny(json.getAny("price"))
    }

    val item: PaymentIntentCartItem
    val voucherId: Id?
    val price: Price

}
