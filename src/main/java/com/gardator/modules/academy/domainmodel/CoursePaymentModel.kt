/*
 * Records one course payment: its price, method and date, with an optional payment reference and
 * payer id.
 */
package com.gardator.modules.academy.domainmodel

import com.dalsatia.model.generic.Price
import com.gardator.modules.academy.domainmodel.common.PaymentMethodTypeModel

import java.util.Date

data class CoursePaymentModel(
    val coursePaymentId: String,
    val price: Price,
    val paymentReference: String?,
    val paymentMethodType: PaymentMethodTypeModel,
    val payerId: String?,
    val paymentDate: Date
)
