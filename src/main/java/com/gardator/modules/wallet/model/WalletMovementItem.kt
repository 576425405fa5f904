/*
 * Holds a wallet movement's preformatted display strings and amount sign, with data kept as an
 * untyped Any payload.
 */
package com.gardator.modules.wallet.model

data class WalletMovementItem (
        val data: Any,
        val title: String,
        val subtitle: String,
        val dayMonth: String,
        val dayWeek: String,
        val amount: String,
        val amountType: WalletMovementAmountType
)
