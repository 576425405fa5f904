/*
 * Names the payment providers and maps any string to one of them, ignoring case.
 */
package com.dalsatia.model.payment

import com.gardator.foundation.model.CustomStringConvertible

enum class PaymentProviderType : CustomStringConvertible {

    // Cases
    EPG, STRIPE, UNKNOWN;

    companion object {
        /**
         * Unmatched input maps to UNKNOWN instead of null, so "stripe" gives STRIPE and "paypal"
         * gives UNKNOWN.
         */
        fun fromValue(value: String) =
            values().firstOrNull { it.name == value.uppercase() } ?: UNKNOWN
    }

    // Properties
    override val description: String
        get() = this.name

}
