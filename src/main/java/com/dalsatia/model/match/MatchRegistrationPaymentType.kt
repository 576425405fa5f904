/*
 * Lists how players pay for a match registration, each constant carrying its raw JSON text, and
 * parses that text back into a constant.
 */
package com.dalsatia.model.match

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchRegistrationPaymentType(val rawValue: String) : CustomStringConvertible {

    // region Static properties

    split("SPLIT"),
    allPays("ALL_PAYS"),
    singlePayer("SINGLE_PAYER"),
    noPay("NO_PAYMENT"),
    unknown("UNKNOWN");

    companion object {
        fun fromRawValue(rawValue: String): MatchRegistrationPaymentType {
            // The comparison is done on upper-cased input, so "all_pays" gives allPays; anything
            // else, including an empty string, falls back to unknown.
            return MatchRegistrationPaymentType.entries.firstOrNull { it.rawValue == rawValue.uppercase() } ?: unknown
        }
    }

    // endregion

    // region Interface methods

    override val description: String
        get() = rawValue

    // endregion

}
