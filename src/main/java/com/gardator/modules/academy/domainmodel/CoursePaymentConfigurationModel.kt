/*
 * Course pricing: a price with its frequency, a single-class price, and whether online payment is
 * allowed.
 */
package com.gardator.modules.academy.domainmodel

import com.dalsatia.model.generic.Price

data class CoursePaymentConfigurationModel(
    val price: Price,
    val singleClassPrice: Price,
    val frequency: PaymentFrequency,
    val onlinePaymentAllowed: Boolean
)
