/*
 * Enumerates transaction kinds, each tied to the upper-case string used in JSON, which also serves
 * as its description.
 */
package com.dalsatia.model.payment

import com.gardator.foundation.model.CustomStringConvertible

enum class TransactionType(private val rawValue: String) : CustomStringConvertible {
    refund("REFUND"),
    payment("PAYMENT"),
    pending("PENDING"),
    unknown("UNKNOWN");

    override val description: String
        get() = this.rawValue


    companion object {
        fun fromRawValue(rawValue: String): TransactionType {
            // Input is upper-cased first, so "refund" gives refund; any unmatched string gives
            // unknown.
            return TransactionType.entries.firstOrNull { it.rawValue == rawValue.uppercase() } ?: TransactionType.unknown
        }
    }
}
