/*
 * Display data for the lesson info screen: title, description rows and duration text.
 */
package com.gardator.modules.payment.products.lesson

data class PaymentLessonInfoItem(
    val title: String,
    val descriptionItems: List<String>,
    val duration: String
)
