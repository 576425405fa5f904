/*
 * Summary info, either loading or loaded, with both cases wrapping the same item type. isLoading
 * tells the two apart.
 */
package com.gardator.modules.payment.view

sealed class PaymentSummaryInfoState {

    val isLoading
        get() = when (this) {
            is loading -> true
            is loaded -> false
        }

    data class loaded(
        val item: PaymentSummaryInfoStateItem,
    ) : PaymentSummaryInfoState()

    data class loading(
        val item: PaymentSummaryInfoStateItem,
    ) : PaymentSummaryInfoState()
}
