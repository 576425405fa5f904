/*
 * Either wraps a known payment method type or stands for a payment method whose type is unknown.
 */
package com.gardator.modules.academy.domainmodel.common

import com.dalsatia.model.payment.PaymentMethodType

sealed class PaymentMethodTypeModel {
    data class payment(val type: PaymentMethodType) : PaymentMethodTypeModel()
    data object unknown : PaymentMethodTypeModel()
}
