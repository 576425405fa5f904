package com.gardator.modules.onboarding.view.compose

import androidx.compose.runtime.Composable
import com.gardator.modules.onboarding.view.OnboardingRegisterViewState
import com.gardator.modules.onboarding.view.compose.components.OnboardingUrlConfig

/**
 * Holds composable lambdas that render the register content with empty links and an action
 * handler that ignores every action, one for each string set.
 */
internal object RegisterContentVariants {

    /**
     * Used as the action handler, so every action from these lambdas is dropped.
     */
    private fun ignoreAction(action: OnboardingRegisterViewAction) {
        /* no-op */
    }

    /**
     * Control strings, with both state flags false.
     */
    val controlLambda: @Composable () -> Unit = {
        RegisterContent(
            OnboardingStringSet.OnboardingControlStringSet,
            OnboardingRegisterViewState(false, false),
            OnboardingUrlConfig("", ""),
        ::ignoreAction)
    }

    /**
     * Variant A strings, with the second state flag true.
     */
    val variantALambda: @Composable () -> Unit = {
        RegisterContent(
            OnboardingStringSet.OnboardingVariantAStringSet,
            OnboardingRegisterViewState(false, true),
            OnboardingUrlConfig("", ""),
        ::ignoreAction)
    }
}
