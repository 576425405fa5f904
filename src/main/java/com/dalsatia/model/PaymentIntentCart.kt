/*
 * Holds a payment intent's cart: one item, an optional voucher id and the cart price, all parsed
 * from JSON.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class PaymentIntentCart(
    val item: PaymentIntentCartItem,
    val voucherId: Id?,
    val price: Price
) : JSONMappable() {
    constructor(json: JSONObject) : this(
        item = PaymentIntentCartItem(json.getJSONObject("item")),
        voucherId = if (json.has("voucher_id")) try {
            Id(json.getAny("voucher_id"))
        } catch (e: Exception) {
            null
        } else null,
        price = Price(json.getAny("price"))
    )
}
