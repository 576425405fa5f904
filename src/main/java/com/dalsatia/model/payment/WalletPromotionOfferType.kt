/*
 * Lists the two offer types by their uppercase JSON value; fromRawValue uppercases its input
 * before matching and returns null when nothing matches.
 */
package com.dalsatia.model.payment

import com.gardator.foundation.model.CustomStringConvertible

enum class WalletPromotionOfferType(var rawValue: String): CustomStringConvertible {

    walletRecharge("WALLET_RECHARGE"),
    campaign("CAMPAIGN");

    override val description: String
        get() = rawValue

    companion object {
        fun fromRawValue(rawValue: String): WalletPromotionOfferType? =
            values().find { it.rawValue == rawValue.uppercase()}
    }
}
