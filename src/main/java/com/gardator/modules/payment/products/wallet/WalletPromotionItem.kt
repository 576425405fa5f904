/*
 * Display state of one wallet promotion row, with its source object kept in data.
 */
package com.gardator.modules.payment.products.wallet

data class WalletPromotionItem(
    val data: Any,
    val iconText: String,
    val name: String,
    val description: String,
    val selected: Boolean,
    val enabled: Boolean
)
