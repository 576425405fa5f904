/*
 * States the onboarding paywall view model publishes; only Subscription carries data, the model to
 * render.
 */
package com.gardator.modules.paywall.type.onboarding.model

internal sealed class PaywallOnboardingStep {
    object Done : PaywallOnboardingStep()
    object Loading : PaywallOnboardingStep()
    object Success : PaywallOnboardingStep()
    object LoadingOffering : PaywallOnboardingStep()
    data class Subscription(val model: PaywallOnboardingModel) : PaywallOnboardingStep()
}
