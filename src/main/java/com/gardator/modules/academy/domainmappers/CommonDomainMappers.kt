/*
 * Wraps a payment method type unchanged in PaymentMethodTypeModel.payment for the academy domain
 * model.
 */
package com.gardator.modules.academy.domainmappers

import com.dalsatia.model.payment.PaymentMethodType
import com.gardator.modules.academy.domainmodel.common.PaymentMethodTypeModel

fun PaymentMethodType.toPaymentMethodTypeModel(): PaymentMethodTypeModel = PaymentMethodTypeModel.payment(this)
