/*
 * Holds what the interests screen renders: the user name, the flow type, the interest items, and
 * the loading and saving flags.
 */
package com.gardator.modules.onboarding.interests.model

import com.gardator.mozart.architecture.mvi.ViewState

data class OnboardingInterestsViewState(
        val userName: String,
        val onboardingType: OnboardingType,
        val interests: List<ProfileInterestItem>,
        val isLoading: Boolean = false,
        val isSaving: Boolean = false
) : ViewState {
        /**
         * Header and body are resolved lazily from the type once per state instance; e.g. initial
         * formats the user name into its header.
         */
        val headerText by lazy { onboardingType.headerText(userName) }
        val bodyText by lazy { onboardingType.bodyText }
}
