/*
 * Lists the commission models of a payment intent; fromRawValue matches case-insensitively by
 * uppercasing its input and returns null when nothing matches.
 */
package com.dalsatia.model.payment

enum class PaymentIntentCommissionModel(val rawValue: String) {

    distribution("DISTRIBUTION"),
    commission("COMMISSION");

    companion object {
        fun fromRawValue(rawValue: String): PaymentIntentCommissionModel? {
            val rawValue = rawValue.uppercase()
            return entries.firstOrNull { it.rawValue == rawValue }
        }
    }

}
