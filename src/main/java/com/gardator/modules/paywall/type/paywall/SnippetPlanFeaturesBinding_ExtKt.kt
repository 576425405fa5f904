/*
 * Binds the monthly and annual plan cards and the premium feature list of a paywall snippet, and
 * keeps the two cards' selection look in step. bindPlanFeatures fills both cards through
 * bindPlanCard, rebuilds the feature rows, installs click listeners and marks the card matching
 * the preselected purchase's rate. Each tap marks one card selected and the other not, then calls
 * the caller's callback, so the caller learns the choice while this code changes only visuals.
 */
package com.gardator.modules.paywall.type.paywall

import android.view.LayoutInflater
import android.view.View
import com.dalsatia.model.paywall.InAppPurchase
import com.dalsatia.model.paywall.Rate
import com.gardator.modules.paywall.R
import com.gardator.modules.paywall.databinding.PaywallSnippetPlanCardBinding
import com.gardator.modules.paywall.databinding.PaywallSnippetPlanFeatureBinding
import com.gardator.modules.paywall.databinding.PaywallSnippetPlanFeaturesBinding
import com.gardator.modules.paywall.type.paywall.model.PaywallModel
import com.synedor.extensions.setHtmlText
import com.synedor.utils.Context
import kotlin.math.roundToInt

/**
 * Updates both cards before calling the callback; the clicked view is not used.
 */
private fun PaywallSnippetPlanFeaturesBinding.onMonthlyPlanClicked(onMonthlySelected: () -> Unit, view: View) {
    this.annualPlan.setPlanSelected(false)
    this.monthlyPlan.setPlanSelected(true)
    onMonthlySelected()
}
private fun PaywallSnippetPlanFeaturesBinding.onAnnualPlanClicked(onAnnualSelected: () -> Unit, view: View) {
    this.annualPlan.setPlanSelected(true)
    this.monthlyPlan.setPlanSelected(false)
    onAnnualSelected()
}

/**
 * Selected cards get color a on their stroke and badge text and a fully opaque overlay; unselected
 * ones get color q and an invisible overlay.
 */
private fun PaywallSnippetPlanCardBinding.setPlanSelected(isSelected: Boolean) {
    val colorRes = if (isSelected) R.color.a else com.synedor.R.color.q
    val alpha = if (isSelected) 1f else 0f
    this.cardView.setStrokeColor(Context.getColorCompat(colorRes))
    this.bestDealTextView.setTextColor(Context.getColorCompat(colorRes))
    this.overlayView.alpha = alpha
}

/**
 * Fills price, rate label and badge text, formatting a null percentage as an empty string. The
 * monthly card hides its badge with INVISIBLE, which keeps its space, and clears the overlay.
 */
fun PaywallSnippetPlanCardBinding.bindPlanCard(
    inAppPurchase: InAppPurchase,
    planRate: String,
    isMonthly: Boolean = false,
    percentage: String?
) {
    priceView.text = inAppPurchase.priceFormatted
    durationView.text = planRate
    bestDealTextView
        .setHtmlText(Context.getFormattedString(R.string.N, percentage ?: ""))
    if (isMonthly) {
        bestDealTextView.visibility = View.INVISIBLE
        overlayView.alpha = 0f
    }
}

private fun PaywallSnippetPlanFeaturesBinding.setPlanListeners(onMonthlySelected: () -> Unit, onAnnualSelected: () -> Unit) {
    monthlyPlan.cardView.setOnClickListener {
        this.onMonthlyPlanClicked(onMonthlySelected, it)
    }
    annualPlan.cardView.setOnClickListener {
        this.onAnnualPlanClicked(onAnnualSelected, it)
    }
}

fun PaywallSnippetPlanFeaturesBinding.bindPlanFeatures(
    paywallModel: PaywallModel,
    selectedInAppPurchase: InAppPurchase,
    monthly: () -> Unit,
    annual: () -> Unit,
) {
    val monthlyPurchase = paywallModel.monthly
    monthlyPlan.bindPlanCard(
        inAppPurchase = monthlyPurchase,
        planRate = Context.getString2(R.string.s),
        isMonthly = true,
        percentage = null
    )
    // Only the annual card gets a savings percentage, computed from both prices.
    annualPlan.bindPlanCard(
        inAppPurchase = paywallModel.annual,
        planRate = Context.getString2(R.string.t),
        percentage = formatSavings(paywallModel.monthly, paywallModel.annual)
    )
    // Clears rows from any earlier bind so repeated calls do not duplicate features.
    featuresLayout.removeAllViews()

    paywallModel.premiumFeatures.forEach {
        // Each row is inflated without a parent and then added in list order.
        val includedFeaturesRowBinding = PaywallSnippetPlanFeatureBinding.inflate(
            LayoutInflater.from(root.context),
        )
        includedFeaturesRowBinding.featureText.text = Context.getLocalizedString(it)
        featuresLayout.addView(includedFeaturesRowBinding.root)
    }
    setPlanListeners(monthly, annual)

    // Any rate other than Monthly or Annual falls back to the monthly card being selected.
    when(selectedInAppPurchase.rate) {
        Rate.Monthly -> {
            monthlyPlan.setPlanSelected(true)
            annualPlan.setPlanSelected(false)
        }
        Rate.Annual -> {
            monthlyPlan.setPlanSelected(false)
            annualPlan.setPlanSelected(true)
        }
        else -> {
            monthlyPlan.setPlanSelected(true)
            annualPlan.setPlanSelected(false)
        }
    }
}

/**
 * Savings of the annual price against twelve monthly payments as a rounded percent: monthly 10 and
 * annual 90 give a total of 120, (120 - 90) / 120 * 100 = 25, so "25%"; an annual price above the
 * twelve-month total yields a negative value.
 */
private fun formatSavings(monthly: InAppPurchase, annually: InAppPurchase): String {
    val monthlyTotalCost = monthly.priceAmount * 12
    val annualCost = annually.priceAmount
    // The difference is converted to Float before dividing so the division happens in floating
    // point.
    val percentage = (monthlyTotalCost - annualCost).toFloat() / monthlyTotalCost * 100f
    return "${percentage.roundToInt()}%"
}
