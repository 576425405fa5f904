/*
 * Contract for recording discovery onboarding outcomes and deciding whether to show it again.
 */
package com.gardator.modules.discovery.middleware.onboarding

interface IDiscoveryOnboardingDisplayControl {

    fun discoveryOnboardingCompleted()
    fun discoveryOnboardingSkipped()

    val shouldDisplayDiscoveryOnboarding: Boolean
}
