/*
 * Wallet kinds keyed by uppercase strings; the lookup upper-cases its input, so case differences
 * still match, and unknown strings give null.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class WalletType(val rawValue: String) : CustomStringConvertible {
    gardator("GARDATOR"),
    merchant("MERCHANT");

    override val description get() = this.rawValue

    companion object {
        fun fromRawValue(rawValue: String): WalletType? = WalletType.values().find { it.rawValue == rawValue.toUpperCase() }
    }
}
