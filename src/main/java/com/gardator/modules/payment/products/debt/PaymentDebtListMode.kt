/*
 * The three states of the debt screen; only debtList carries data, a formatted total and grouped
 * items.
 */
package com.gardator.modules.payment.products.debt

import com.gardator.common_utils.model.ItemGroup

sealed class PaymentDebtListMode {
    object loading : PaymentDebtListMode()
    data class debtList(val totalAmount: String, val sections: List<ItemGroup<DebtListItem>>) : PaymentDebtListMode()
    object empty : PaymentDebtListMode()
}
