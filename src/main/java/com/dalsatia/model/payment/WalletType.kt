/*
 * Names wallet kinds by an uppercase raw value; fromRawValue uppercases its input, so matching
 * ignores case, and it returns null for unknown text.
 */
package com.dalsatia.model.payment

import com.gardator.foundation.model.CustomStringConvertible

enum class WalletType(val rawValue: String): CustomStringConvertible {
    gardator("GARDATOR"),
    merchant("MERCHANT");

    override val description: String
        get() = rawValue

    companion object {
        fun fromRawValue(rawValue: String): WalletType? =
            values().find { it.rawValue == rawValue.uppercase()}
    }
}
