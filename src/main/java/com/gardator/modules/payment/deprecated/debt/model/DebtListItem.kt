/*
 * Holds one debt row's display strings plus its underlying untyped payload.
 */
package com.gardator.modules.payment.deprecated.debt.model

data class DebtListItem(
    val data: Any,
    val title: String,
    val subtitle: String,
    val dayMonth: String,
    val dayWeek: String,
    val amount: String
)
