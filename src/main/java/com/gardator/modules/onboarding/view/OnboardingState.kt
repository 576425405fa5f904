package com.gardator.modules.onboarding.view

import com.synedor.core.IView

/**
 * Represents the base view of a onboarding step.
 */
data class OnboardingState(
    val id: String,
    val view: IView,
    val transparent: Boolean,
)
