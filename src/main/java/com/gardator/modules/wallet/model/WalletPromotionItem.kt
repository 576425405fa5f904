/*
 * Holds a promotion's display text, selected and enabled flags, and untyped data.
 */
package com.gardator.modules.wallet.model

data class WalletPromotionItem (
    val data: Any,
    val iconText: String,
    val name: String,
    val description: String,
    val selected: Boolean,
    val enabled: Boolean
)
