/*
 * Enumerates payment intent states with their wire strings and flags which states end the intent.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

import java.util.Locale

enum class PaymentIntentStatus(
    val rawValue: String
) : CustomStringConvertible
{
    requiresPaymentMethod("REQUIRES_PAYMENT_METHOD"),
    requiresPaymentMethodAction("REQUIRES_PAYMENT_METHOD_ACTION"),
    requiresConfirmation("REQUIRES_CONFIRMATION"),
    processing("PROCESSING"),
    canceled("CANCELED"),
    succeeded("SUCCEEDED"),
    failed("FAILED");

    override val description: String
        get() = rawValue

    // True only for canceled, succeeded and failed; processing and the requires states can still
    // change.
    val isFinalState: Boolean
        get() = when(this)
        {
            canceled,
            succeeded,
            failed -> true
            else -> false
        }

    companion object
    {
        // Upper-cases the input with the default locale before comparing, so "succeeded" matches
        // succeeded; unknown strings give null.
        fun fromRawValue(rawValue: String): PaymentIntentStatus? =
            values().firstOrNull { it.rawValue == rawValue.uppercase(Locale.getDefault()) }
    }
}
