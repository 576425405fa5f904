/*
 * Carries what adding a card through a Stripe setup intent needs: the intent id, its client
 * secret, the Stripe customer id and the public key. It is built either from plain values or from
 * a JSON object.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class SetupIntentAddCard : JSONMappable {

    // Attributes
    val setupIntentId: String
    val clientSecret: String
    val stripeCustomerId: String
    val stripePublicKey: String

    // Constructors
    constructor(
        setupIntentId: String,
        clientSecret: String,
        stripeCustomerId: String,
        stripePublicKey: String,
    ) : super() {
        this.setupIntentId = setupIntentId
        this.clientSecret = clientSecret
        this.stripeCustomerId = stripeCustomerId
        this.stripePublicKey = stripePublicKey
    }

    /**
     * All four fields are read with getString, so the JSON form treats none of them as optional.
     */
    constructor(json: JSONObject) : super(json) {
        setupIntentId = json.getString("setup_intent_id")
        clientSecret = json.getString("client_secret")
        stripeCustomerId = json.getString("stripe_customer_id")
        stripePublicKey = json.getString("stripe_public_key")
    }
}
