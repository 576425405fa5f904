/*
 * Holds one bill, an amount due by a date, with an optional payment.
 */
package com.gardator.modules.academy.domainmodel

import com.dalsatia.model.generic.Price
import java.util.Date

data class CourseBillModel(
    val dueDate: Date,
    val amount: Price,
    val payment: CoursePaymentModel?
)
