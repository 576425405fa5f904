/*
 * Display-ready strings for one movement row. The whole item, including data, goes to the
 * presenter when the row is clicked.
 */
package com.gardator.modules.payment.view

data class WalletMovementItem(
        val data: Any,
        val title: String,
        val subtitle: String,
        val dayMonth: String,
        val dayWeek: String,
        val amount: String,
        val amountType: WalletMovementAmountType
)
