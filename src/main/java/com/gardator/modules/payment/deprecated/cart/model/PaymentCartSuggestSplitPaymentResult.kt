/*
 * Two possible outcomes when a split payment is suggested: split, or continue paying.
 */
package com.gardator.modules.payment.deprecated.cart.model

enum class PaymentCartSuggestSplitPaymentResult {
    split,
    continuePayment
}
