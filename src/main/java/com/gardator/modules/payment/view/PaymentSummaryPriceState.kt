/*
 * While loading, the total price may be null; once loaded, the total is required and only the
 * commission stays optional.
 */
package com.gardator.modules.payment.view

sealed class PaymentSummaryPriceState {
    data class loading(
        val commissionPrice: String?,
        val totalPrice: String?,
        val showPriceInButton: Boolean
    ) : PaymentSummaryPriceState()

    data class loaded(
        val commissionPrice: String?,
        val totalPrice: String,
        val showPriceInButton: Boolean
    ) : PaymentSummaryPriceState()

    /**
     * True only for loading; the when covers both subclasses without an else.
     */
    val isLoading: Boolean
        get() = when (this) {
            is loading -> true
            is loaded -> false
        }
}
