/*
 * Fills a paywall plan snippet. It writes the monthly and annual prices into two plan cards,
 * rebuilds the feature list from the plan, highlights the card for the given rate and wires the
 * card taps. A tap highlights the tapped card, dims the other and then calls the matching
 * callback. This means the card highlight and the caller's rate stay in step only through those
 * callbacks. toggleCard switches each card's stroke, text colours, badge background and star icon
 * between the selected and unselected resources.
 */
package com.gardator.modules.paywall.view

import android.view.LayoutInflater
import android.view.View
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.SnippetPlanCardBinding
import com.gardator.modules.payment.databinding.SnippetPlanFeatureBinding
import com.gardator.modules.payment.databinding.SnippetPlanFeaturesBinding
import com.gardator.modules.paywall.model.Plan
import com.gardator.modules.paywall.model.Rate
import com.synedor.utils.Context

internal fun SnippetPlanFeaturesBinding.bind(
    plan: Plan,
    selectedRate: Rate,
    monthly: () -> Unit,
    yearly: () -> Unit
) {
    // The monthly card passes isMonthly true, which hides its badge, divider and savings text. The
    // yearly card uses the default false and leaves them as laid out.
    monthlyPlan.bind(plan.priceForMonthly.formatCurrency(), Context.getString2(R.string.payment_paywall_plan_monthly_rate), true)
    yearlyPlan.bind(plan.priceForAnnual.formatCurrency(), Context.getString2(R.string.payment_paywall_plan_yearly_rate))

    // Clearing first keeps a repeated bind from appending duplicate feature rows. An empty feature
    // list leaves the layout empty.
    featuresLayout.removeAllViews()
    plan.premiumFeatures.forEach { feature ->
        run {
            // Each feature gets one row, inflated without a parent and then added in list order.
            val item = SnippetPlanFeatureBinding.inflate(LayoutInflater.from(root.context))
            item.featureTextView.text = Context.getLocalizedString(feature)
            featuresLayout.addView(item.root)
        }
    }

    when(selectedRate) {
        Rate.Monthly -> toggleCard(monthlyPlan, true)
        Rate.Yearly -> toggleCard(yearlyPlan, true)
        else -> toggleCard(monthlyPlan, true)
    }

    setPlanListeners(monthly, yearly)
}

/**
 * setOnClickListener replaces any earlier listener, so binding again does not stack handlers. The
 * highlight changes before the callback runs.
 */
private fun SnippetPlanFeaturesBinding.setPlanListeners(monthly: () -> Unit, yearly: () -> Unit) {
    with(monthlyPlan) {
        root.setOnClickListener {
            toggleCard(yearlyPlan, false)
            toggleCard(monthlyPlan, true)
            monthly()
        }
    }
    with(yearlyPlan) {
        root.setOnClickListener {
            toggleCard(yearlyPlan, true)
            toggleCard(monthlyPlan, false)
            yearly()
        }
    }
}

/**
 * Selected cards use the primary and premium colours and the enabled badge, while unselected cards
 * use the secondary and disabled ones. The stroke colour is reused as the badge text colour.
 */
private fun toggleCard(plan: SnippetPlanCardBinding, selected: Boolean) {
    val color = if (selected) Context.getColorCompat(R.color.paywall_primary) else Context.getColorCompat(R.color.paywall_secondary)
    val strokeColor = if (selected) Context.getColorCompat(R.color.paywall_premium) else Context.getColorCompat(R.color.paywall_premium_disabled)
    val background = if (selected) Context.getDrawableCompat(R.drawable.bg_rounded_corner) else Context.getDrawableCompat(R.drawable.bg_rounded_corner_disabled)
    val drawable = if (selected) R.drawable.ic_asset_star_light else R.drawable.ic_asset_star_light_disabled

    plan.root.setStrokeColor(strokeColor)

    plan.planPriceTextView.setTextColor(color)
    plan.planRateTextView.setTextColor(color)

    plan.bestDealTextView.background = background
    plan.bestDealTextView.setTextColor(strokeColor)
    // The star goes in the end slot of the relative start, top, end, bottom order, so it follows
    // layout direction.
    plan.bestDealTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
        0,
        0,
        drawable,
        0
    )
}


/**
 * INVISIBLE keeps the hidden views' space, so both cards keep the same height. With false,
 * visibility is not touched, so this never makes those views visible again.
 */
fun SnippetPlanCardBinding.bind(planPrice: String, planRate: String, isMonthly: Boolean = false) {
    planPriceTextView.text = planPrice
    planRateTextView.text = planRate

    if(isMonthly) {
        bestDealTextView.visibility = View.INVISIBLE
        divider.visibility = View.INVISIBLE
        planSavingsTextView.visibility = View.INVISIBLE
    }
}
