/*
 * Either hides the summary extras or shows an item count with its price.
 */
package com.gardator.modules.payment.view

sealed class PaymentSummaryExtrasState {

    data object hidden : PaymentSummaryExtrasState()

    data class visible(
        val itemsCount: Int,
        val price: String
    ) : PaymentSummaryExtrasState()
}
