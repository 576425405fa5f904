/*
 * Display data for one trial offer, with the trial end formatted as day and month counted from
 * now.
 */
package com.gardator.modules.paywall.type.timeline.model

import com.synedor.extensions.formatDate
import java.util.Calendar

class PaywallTimelineModel(
    private val planName: String,
    val formattedPrice: String,
    val freeTrialPeriodInDays: Int,
    val isAnnualPlan: Boolean
) {
    /**
     * A 7-day trial gives 5; a trial under two days gives a negative value.
     */
    val trialDaysOffset = freeTrialPeriodInDays - 2

    fun getTrialEndDate(): String = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, freeTrialPeriodInDays)
    }.time.formatDate("dd MMM")
}
