/*
 * Closed set of payment failures: singleton objects for fixed outcomes, plus one data class that
 * carries an optional message. getLocalizedMessage turns each case into user-facing text.
 */
package com.gardator.general.manager.payment

import com.gardator.R
import com.synedor.utils.Context

sealed class PaymentException: Exception() {

    object dismissed : PaymentException()
    object canceled : PaymentException()
    data class failed(val errorMessage: String?) : PaymentException()
    object missingPaymentMethod : PaymentException()
    object timeOut : PaymentException()
    object missingPaymentActionProcessor : PaymentException()
    object invalidPaymentActionData : PaymentException()
    object invalidData : PaymentException()


    override fun getLocalizedMessage(): String? {
            return when (this) {
                // canceled gets its own string; failed shows its message when present; every other
                // case falls back to the generic error string.
                canceled -> Context.getString2(R.string.payment_confirmation_cancel_error_message)
                is failed -> errorMessage ?: Context.getString2(R.string.payment_confirmation_error_message)
                else -> Context.getString2(R.string.payment_confirmation_error_message)
            }
    }
}
