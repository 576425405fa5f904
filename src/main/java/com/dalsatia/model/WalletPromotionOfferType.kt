/*
 * Offer kinds keyed by their uppercase JSON strings; fromRawValue upper-cases its input before
 * matching and returns null for unknown values.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class WalletPromotionOfferType(var rawValue: String) : CustomStringConvertible {
    walletRecharge("WALLET_RECHARGE"),
    campaign("CAMPAIGN");

    override val description get() = this.rawValue

    companion object {
        fun fromRawValue(rawValue: String): WalletPromotionOfferType? = WalletPromotionOfferType.values().find { it.rawValue == rawValue.toUpperCase() }
    }
}
