/*
 * Enumerates payment method types with their wire strings and parses strings into them regardless
 * of case, giving null for unknown input.
 */
package com.dalsatia.model.payment

import com.gardator.foundation.model.CustomStringConvertible

enum class PaymentMethodType(var rawValue: String) : CustomStringConvertible {

    // Cases
    direct("DIRECT"),
    quickPay("QUICK_PAY"),
    creditCard("CREDIT_CARD"),
    wallet("WALLET"),
    cash("CASH"),
    merchantWallet("MERCHANT_WALLET"),
    offer("OFFER"),
    /**
     * The wire string for swish is SWISH_STRIPE, and fromRawValue also accepts a bare SWISH for
     * this case.
     */
    swish("SWISH_STRIPE"),
    ideal("IDEAL"),
    bancontact("BANCONTACT"),
    paypal("PAYPAL"),
    paytrail("PAYTRAIL"),
    googlePay("GOOGLE_PAY");

    // Initializers
    companion object {
        val all: List<PaymentMethodType> = PaymentMethodType.values().toList()

        fun fromRawValue(rawValue: String): PaymentMethodType? {
            val searchString = rawValue.uppercase()
            // Exact wire strings are tried first. Only when none matches does "swish" in any case
            // fall back to swish, so "Swish" and "swish_stripe" both resolve to it.
            return PaymentMethodType.values().find { it.rawValue == searchString }
                ?: if (searchString == "SWISH") PaymentMethodType.swish else null
        }
    }

    // Properties
    override val description: String
        get() = this.rawValue
}
