/*
 * Failures raised by the payment flow, and the interactor treats dismissed as a return to loaded
 * rather than an error. getLocalizedMessage gives canceled its own string, failed its message when
 * present, and every other case a generic error string.
 */
package com.gardator.modules.payment.manager

import com.gardator.modules.payment.R
import com.synedor.utils.Context

sealed class PaymentException: Exception() {
    data class failed(val errorMessage: String?): PaymentException()
    data object canceled: PaymentException()
    data object dismissed: PaymentException()
    data object timeOut: PaymentException()
    data object invalidData: PaymentException()
    data object missingPaymentActionProcessor: PaymentException()
    data object invalidPaymentActionData: PaymentException()
    data object missingPaymentMethod: PaymentException()

    override fun getLocalizedMessage(): String =
            when {
                this == canceled -> Context.getString2(R.string.payment_canceled_message)
                this is failed -> {
                    this.errorMessage ?: Context.getString2(R.string.payment_generic_error)
                }
                else -> Context.getString2(R.string.payment_generic_error)
            }
}
