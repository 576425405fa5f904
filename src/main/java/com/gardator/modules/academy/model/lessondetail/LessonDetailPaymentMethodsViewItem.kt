/*
 * Holds the payment methods to list, each given as a name and an icon value.
 */
package com.gardator.modules.academy.model.lessondetail

data class LessonDetailPaymentMethodsViewItem(
    val paymentMethods: List<PaymentMethodViewItem>,
) {
    data class PaymentMethodViewItem(
        val name: String,
        val icon: Int,
    )
}
