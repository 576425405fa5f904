package com.gardator.modules.payment.products.lesson

/**
 * The screen shows its info while the payment intent loads and once it is ready.
 */
sealed class PaymentLessonInfoState {
    data class loading(val item: PaymentLessonInfoItem) : PaymentLessonInfoState()
    data class loaded(val item: PaymentLessonInfoItem) : PaymentLessonInfoState()
}
