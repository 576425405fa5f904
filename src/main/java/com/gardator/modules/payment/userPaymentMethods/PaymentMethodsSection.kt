/*
 * Groups PaymentMethodsItem rows under one titled heading, in the order given.
 */
package com.gardator.modules.payment.userPaymentMethods

class PaymentMethodsSection(
    val title: String,
    val items: List<PaymentMethodsItem>
)
