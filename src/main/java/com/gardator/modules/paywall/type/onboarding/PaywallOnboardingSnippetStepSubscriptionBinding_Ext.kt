/*
 * Fills the onboarding subscription step's views from a PaywallOnboardingModel. It sets the
 * trial-length texts, the terms HTML, the price with an annual or monthly suffix, an optional
 * struck-through introductory price, and one inflated row per feature. The feature container is
 * emptied first, so binding again replaces the rows rather than appending to them.
 */
package com.gardator.modules.paywall.type.onboarding

import android.view.LayoutInflater
import com.gardator.modules.paywall.R
import com.gardator.modules.paywall.databinding.PaywallOnboardingSnippetPlanFeatureBinding
import com.gardator.modules.paywall.databinding.PaywallOnboardingSnippetStepSubscriptionBinding
import com.gardator.modules.paywall.type.onboarding.model.PaywallOnboardingModel
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtmlText
import com.synedor.extensions.setStrikeThrough
import com.synedor.utils.Context

fun PaywallOnboardingSnippetStepSubscriptionBinding.bindSubscriptionStep(paywallOnboardingModel: PaywallOnboardingModel) {

    // The trial length goes in as a string format argument, for example freeTrialPeriodInDays 7
    // passes "7".
    subscribeButton.text = Context.getFormattedString(R.string.CONTINUE_FOR_N_DAYS_FREE, paywallOnboardingModel.freeTrialPeriodInDays.toString())

    subtitleView.text = Context.getFormattedString(R.string.YOUR_FREE_TRIAL_WILL_LAST_N_DAYS, paywallOnboardingModel.freeTrialPeriodInDays.toString())

    termsText.termsText.setHtmlText(Context.getString2(R.string.PAYWALL_TERMS_AND_PRIVACY))

    ctaTitleView.text = paywallOnboardingModel.formattedPrice

    // The suffix under the price depends only on isAnnualPlan; any non-annual plan is labelled per
    // month.
    ctaSubtitleView.text = if (paywallOnboardingModel.isAnnualPlan) {
        Context.getString2(R.string.PER_ANNUAL_SUBS)
    } else {
        Context.getString2(R.string.PER_MONTH)
    }

    // A null or empty introductory price hides the price view. Otherwise that price is shown with
    // a strike-through.
    if (paywallOnboardingModel.formattedIntroductoryPrice.isNullOrEmpty()) {
        priceView.setHidden(true)
    } else {
        priceView.setStrikeThrough(true)
        priceView.text = paywallOnboardingModel.formattedIntroductoryPrice
    }

    planFeatures.featuresLayout.removeAllViews()

    paywallOnboardingModel.features.forEach { feature ->

        val planFeatureBinding = PaywallOnboardingSnippetPlanFeatureBinding.inflate(LayoutInflater.from(root.context))
        planFeatureBinding.titleView.text = Context.getString2(feature.resourceId)

        // The check icon is hidden for premium features and shown for the others.
        planFeatureBinding.checkIcon.setHidden(feature.isPremium)

        planFeatures.featuresLayout.addView(planFeatureBinding.root)
    }
}
