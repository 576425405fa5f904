/*
 * Pairs the privacy and conditions link URLs that onboarding checkbox labels format into their
 * text.
 */
package com.gardator.modules.onboarding.view.compose.components

data class OnboardingUrlConfig(
    val privacyUrl: String,
    val conditionsUrl: String
)
