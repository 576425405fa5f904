package com.gardator.modules.payment.products.lesson

internal data class PaymentLessonInfoItem(
    val title: String,
    val descriptionItems: List<String>,
    val duration: String
)
