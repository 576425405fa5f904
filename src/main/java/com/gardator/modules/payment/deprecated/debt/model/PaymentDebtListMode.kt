/*
 * Models the debt list screen's three states: loading, populated with grouped items and total, or
 * empty.
 */
package com.gardator.modules.payment.deprecated.debt.model

import com.gardator.general.model.ItemGroup

sealed class PaymentDebtListMode {
    object loading: PaymentDebtListMode()
    data class debtList(val totalAmount: String, val sections: List<ItemGroup<DebtListItem>>): PaymentDebtListMode()
    object empty: PaymentDebtListMode()
}
