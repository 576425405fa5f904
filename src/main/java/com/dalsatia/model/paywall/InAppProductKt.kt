package com.dalsatia.model.paywall

import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.StoreProduct

/**
 * Derives the number of days included in the free trial of a given [StoreProduct], or zero if it
 * has none. Months count as 30 days and years as 365.
 */
fun freeTrialDaysOf(product: StoreProduct): Int {
    val option = product.subscriptionOptions

    // A product with no subscription options or no free trial gets zero days.
    val freeTrial = option?.freeTrial
    val billingPeriod = freeTrial?.freePhase?.billingPeriod

    return if (billingPeriod != null) {
        // Days and any other unit count as one day each, so a two-week trial gives 14.
        val multiplier = when (billingPeriod.unit) {
            Period.Unit.WEEK -> 7
            Period.Unit.MONTH -> 30
            Period.Unit.YEAR -> 365
            else -> 1
        }

        multiplier * billingPeriod.value
    } else {
        0
    }
}
