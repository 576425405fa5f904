/*
 * Fills the timeline paywall's subscription snippet from a PaywallTimelineModel. The trial days,
 * the offset and the end date are inserted into formatted strings as text. isAnnualPlan chooses
 * which pair of strings is used for the trial and plan-name lines.
 */
package com.gardator.modules.paywall.type.timeline

import com.gardator.modules.paywall.R
import com.gardator.modules.paywall.databinding.PaywallTimelineSnippetStepSubscriptionBinding
import com.gardator.modules.paywall.type.timeline.model.PaywallTimelineModel
import com.synedor.extensions.setHtmlText
import com.synedor.utils.Context

internal fun PaywallTimelineSnippetStepSubscriptionBinding.bindTimelineModel(
    paywallTimelineModel: PaywallTimelineModel
) {
    freeTrialInfoTextView.setHtmlText(
        Context.getFormattedString(
            R.string.O,
            paywallTimelineModel.freeTrialPeriodInDays.toString(),
        )
    )

    // Only exactly 0 picks R.string.v; every other value, negative included, picks R.string.w.
    trialLabel.text = if (paywallTimelineModel.freeTrialPeriodInDays == 0) {
        Context.getString2(R.string.v)
    } else {
        Context.getString2(R.string.w)
    }

    // The price line is filled from trialDaysOffset, not from formattedPrice.
    planInfo.priceText.text = Context.getFormattedString(
        R.string.o,
        paywallTimelineModel.trialDaysOffset.toString()
    )

    // Annual uses k and m, and otherwise l and n. Both branches pass the same trial days,
    // formattedPrice and getTrialEndDate values.
    if (paywallTimelineModel.isAnnualPlan) {
        trialDaysText.text = Context.getFormattedString(
            R.string.k,
            paywallTimelineModel.freeTrialPeriodInDays.toString(),
            paywallTimelineModel.formattedPrice
        )

        planInfo.planNameText.text = Context.getFormattedString(
            R.string.m,
            paywallTimelineModel.getTrialEndDate()
        )
    } else {
        trialDaysText.text = Context.getFormattedString(
            R.string.l,
            paywallTimelineModel.freeTrialPeriodInDays.toString(),
            paywallTimelineModel.formattedPrice
        )

        planInfo.planNameText.text = Context.getFormattedString(
            R.string.n,
            paywallTimelineModel.getTrialEndDate()
        )
    }
}
