/*
 * Top-level wizard state pairing the current step with next-enabled and dismiss flags.
 */
package com.gardator.modules.match.wizard.view.mvi

import com.gardator.mozart.architecture.mvi.ViewState

data class MatchWizardConfiguratorMVIViewState(
    val step: MatchWizardConfiguratorMVIStep,
    val nextEnabled: Boolean?,
    val dismissOnNext: Boolean,
    val dismissOnPrevious: Boolean
) : ViewState {

    companion object {
        /**
         * Starting state: idle step, both dismiss flags off, and nextEnabled null, so it is
         * neither true nor false.
         */
        fun createInitial() =
            MatchWizardConfiguratorMVIViewState(
                step = MatchWizardConfiguratorMVIStep.idle,
                nextEnabled = null,
                dismissOnNext = false,
                dismissOnPrevious = false
            )
    }
}
