/*
 * Names the payment providers and matches strings against the constant names.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

import java.util.Locale

enum class PaymentProviderType : CustomStringConvertible
{
    EPG,
    STRIPE,
    UNKNOWN;

    override val description: String
        get() = name

    companion object
    {
        // Matches case-insensitively via upper-casing and falls back to UNKNOWN, so it never
        // returns null; "stripe" gives STRIPE.
        fun fromString(value: String): PaymentProviderType = values()
            .firstOrNull { it.name == value.uppercase(Locale.getDefault()) }
            ?: UNKNOWN
    }
}
