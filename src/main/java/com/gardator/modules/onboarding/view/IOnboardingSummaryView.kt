/*
 * View for the summary step, which receives state from updateView on every resume.
 */
package com.gardator.modules.onboarding.view

import com.synedor.core.IView

interface IOnboardingSummaryView : IView {
    fun showSummary(state: OnboardingSummaryState)
}
