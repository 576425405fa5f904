/*
 * Declares the Google Pay launcher contract: start a payment with a client secret and report its
 * outcome through results, on top of the availability check it inherits.
 */
package com.gardator.modules.payment.manager.gpay

import androidx.lifecycle.LiveData

interface IGPayLauncher : GPayAvailableChecker {

    val results: LiveData<GPayPaymentResult>

    fun confirmPayment(clientSecret: String)

    /**
     * Failure carries the underlying error; completion and cancellation carry no data.
     */
    sealed class GPayPaymentResult {
        data object completed : GPayPaymentResult()
        data object cancelled : GPayPaymentResult()
        data class failed(val error: Throwable) : GPayPaymentResult()
    }
}
