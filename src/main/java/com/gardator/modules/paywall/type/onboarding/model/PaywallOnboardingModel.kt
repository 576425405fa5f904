/*
 * Carries the pricing the onboarding paywall shows for the default purchase, plus a fixed feature
 * list built from string resources.
 */
package com.gardator.modules.paywall.type.onboarding.model

import com.gardator.modules.paywall.R

class PaywallOnboardingModel(
    val planName: String,
    val formattedPrice: String,
    val formattedIntroductoryPrice: String?,
    val freeTrialPeriodInDays: Int,
    val isAnnualPlan: Boolean
) {
    /**
     * Built anew for each instance, with no input: the first three entries are flagged non-premium
     * and the last four premium.
     */
    val features =
        listOf(
            Feature(R.string.paywall_feature_option_1, false),
            Feature(R.string.paywall_feature_option_5, false),
            Feature(R.string.paywall_feature_option_6_free_version, false),
            Feature(R.string.paywall_feature_option_2_free_version, true),
            Feature(R.string.paywall_feature_option_3, true),
            Feature(R.string.paywall_feature_option_4, true),
            Feature(R.string.paywall_feature_option_6, true)
        )
}
