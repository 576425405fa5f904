/*
 * Holds the onboarding remote-config values: two booleans, a sport list and a registration
 * experiment variant. Each is built from a key and a default and passed through register() when
 * the object initializes.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

object RemoteConfigPropertyOnboardingProperties {

    ///
    /// Level in onboarding
    ///

    private val onboardingMandatoryLevelEnabled =
        RemoteConfigProperty("onboarding_mandatory_level_enabled", true).register()

    ///
    /// Interests in onboarding
    ///

    val onboardingNewInterestsEnabled =
        RemoteConfigProperty("onboarding_new_interests_enabled", false).register()

    /**
     * The default is one comma-separated string, not a list.
     */
    val onboardingSportsEnabled =
        RemoteConfigProperty("onboarding_sports_enabled", "PADEL,TENNIS").register()

    ///
    /// A/B test in registration flow
    ///

    val experimentRegistrationMarketingConsent =
        RemoteConfigProperty("experiment_registration_marketing_consent", "default").register()
}
