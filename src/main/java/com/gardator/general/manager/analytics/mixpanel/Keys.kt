/*
 * Collects the property key strings for paywall and subscription analytics. They cover trial
 * lengths, packages, the chosen plan, payment state, offering and product ids, and where the
 * paywall was shown.
 */
package com.gardator.general.manager.analytics.mixpanel

private object Keys {
    /**
     * The string values are what gets reported, so changing one renames the key in analytics.
     */
    const val annualTrialLengthKey = "Annually Trial Length"
    const val annuallyPackageKey = "Annually Package"
    const val monthlyPackageKey = "Monthly Package"
    const val monthlyTrialLengthKey = "Monthly Trial Length"
    const val selectedPlanKey = "Selected Plan"
    const val isPaidKey = "Is Paid"
    const val hasFreeTrialKey = "Has Free Trial"
    const val offeringIdKey = "Offering Id"
    const val productIdKey = "Product Id"
    const val paymentEnabledKey = "Payment Enabled"
    const val paywallTypeKey = "Paywall Type"
    const val locationKey = "Location"
    const val groupNameKey = "Group Name"
    const val internalNameKey = "Internal Name"
    const val triggerLocationKey = "Trigger Location"
    const val reasonKey = "Reason"
}
