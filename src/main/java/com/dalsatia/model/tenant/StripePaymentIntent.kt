package com.dalsatia.model.tenant

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

/**
 * Reads the payment intent secret from JSON; paymentMethod is mutable and starts null.
 */
class StripePaymentIntent(json: JSONObject) : JSONMappable() {
    val paymentIntentSecret: String = json.getString("payment_intent_secret")
    var paymentMethod: String? = null
}
