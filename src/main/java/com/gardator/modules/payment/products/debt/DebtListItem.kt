/*
 * Holds preformatted display strings for one debt row; DebtListCell never reads data.
 */
package com.gardator.modules.payment.products.debt

data class DebtListItem(
    val data: Any,
    val title: String,
    val subtitle: String,
    val dayMonth: String,
    val dayWeek: String,
    val amount: String,
)
