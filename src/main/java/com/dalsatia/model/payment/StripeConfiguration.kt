/*
 * Reads the Stripe public key from JSON at construction and compares configurations by that key
 * alone.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class StripeConfiguration(json: JSONObject) : JSONMappable(json) {

    // Attributes
    val publicKey = json.getString("public_key")

    // Operators
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using is rejects subclasses, so the cast below cannot
        // fail.
        if (javaClass != other?.javaClass) return false

        other as StripeConfiguration

        if (publicKey != other.publicKey) return false

        return true
    }

    // Hashing
    override fun hashCode(): Int {
        return publicKey.hashCode()
    }
}
