/*
 * Carries a match summary for payment selection: text fields, an Int sport icon, optional
 * resource, level, gender and warning message, and a cancellation-policy flag.
 */
package com.gardator.modules.payment.deprecated.match.model

data class PaymentSelectorMatchInfoItem(
    val title: String,
    val subtitle: String,
    val sportIcon: Int,
    val resourceName: String?,
    val resourceType: String?,
    val date: String,
    val startTime: String,
    val endTime: String,
    val duration: String,
    val level: String?,
    val gender: String?,
    val hasCancelationPolicy: Boolean,
    val warningMessage: String?,
)
