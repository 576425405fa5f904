/*
 * Pairs a token string with the payment provider type it belongs to.
 */
package com.dalsatia.service

import com.dalsatia.model.payment.PaymentProviderType






data class QuickPayToken(
    val token: String,
    val provider: PaymentProviderType
)
