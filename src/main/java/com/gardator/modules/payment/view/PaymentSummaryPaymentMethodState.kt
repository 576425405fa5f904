/*
 * Wraps one payment method item as loading or loaded, so the item can still be shown while
 * loading.
 */
package com.gardator.modules.payment.view

sealed class PaymentSummaryPaymentMethodState {
    data class loading(
        val item: PaymentSummaryPaymentMethodItem,
    ) : PaymentSummaryPaymentMethodState()

    data class loaded(
        val item: PaymentSummaryPaymentMethodItem,
    ) : PaymentSummaryPaymentMethodState()

    /**
     * The when has no else branch, so any new subclass must be added here.
     */
    val isLoading: Boolean
        get() = when (this) {
            is loading -> true
            is loaded -> false
        }
}
