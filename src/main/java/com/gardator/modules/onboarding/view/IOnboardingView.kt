/*
 * Top-level onboarding view, which shows state and runs a callback once onboarding completes.
 */
package com.gardator.modules.onboarding.view

import com.synedor.core.IView

interface IOnboardingView : IView {
    fun showState(state: OnboardingState)
    fun showCompletion(onComplete: () -> Unit)
}
