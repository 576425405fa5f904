package com.gardator.modules.payment.products.cart

/**
 * The screen shows its info while the payment intent loads and once it is ready.
 */
sealed class PaymentCartInfoState {
    data class loading(val cartInfo: PaymentCartInfo) : PaymentCartInfoState()
    data class loaded(val cartInfo: PaymentCartInfo) : PaymentCartInfoState()
}
