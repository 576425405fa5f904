/*
 * Holds preformatted display strings for one lesson, used by both lesson views; only the
 * commission may be null.
 */
package com.gardator.modules.payment.deprecated.lesson.view

data class PaymentLessonInfoItem(
        val title: String,
        val lessonType: String,
        val dateTime: String,
        val location: String,
        val duration: String,
        val level: String,
        val gender: String,
        val price: String,
        val commision: String?
)
