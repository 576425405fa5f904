package com.dalsatia.model.paywall

import java.util.Date

/**
 * Plan/subscription info for a customer.
 *
 * @param planType type of the plan, if any
 * @param planStartDate start date of the plan/subscription, if any
 * @param planExpirationDate expiration date of the plan/subscription, if any
 */
data class CustomerPlanInfo(
    val planType: String?,
    val planStartDate: Date?,
    val planExpirationDate: Date?
)
