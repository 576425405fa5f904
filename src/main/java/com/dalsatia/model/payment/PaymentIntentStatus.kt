/*
 * Lists the states a payment intent can be in, each tied to its uppercase wire string. Callers can
 * parse that string into a state and ask whether the state is final.
 */
package com.dalsatia.model.payment

import com.gardator.foundation.model.CustomStringConvertible

enum class PaymentIntentStatus(val rawValue: String) : CustomStringConvertible {

    // Cases
    requiresPaymentMethod("REQUIRES_PAYMENT_METHOD"),
    requiresPaymentMethodAction("REQUIRES_PAYMENT_METHOD_ACTION"),
    requiresConfirmation("REQUIRES_CONFIRMATION"),
    processing("PROCESSING"),
    canceled("CANCELED"),
    succeeded("SUCCEEDED"),
    failed("FAILED");

    // Properties
    val isFinalState: Boolean
        get() = when (this) {
            // Only canceled, succeeded and failed count as final; the other four states return
            // false.
            canceled -> true
            succeeded -> true
            failed -> true
            else -> false
        }

    override val description: String
        get() = this.rawValue

    companion object {
        fun fromRawValue(rawValue: String): PaymentIntentStatus? {
            // Input is uppercased before matching, so "succeeded" resolves to succeeded, and an
            // unknown string gives null rather than throwing.
            val searchString = rawValue.uppercase()
            return values().find { it.rawValue == searchString }
        }
    }
}
