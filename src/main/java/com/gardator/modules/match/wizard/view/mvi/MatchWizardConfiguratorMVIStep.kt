/*
 * Sealed set of wizard steps; every step except idle wraps its own view-state type, so a when over
 * them can be exhaustive.
 */
package com.gardator.modules.match.wizard.view.mvi

sealed class MatchWizardConfiguratorMVIStep {
    /**
     * A data-free singleton, used as the step in the initial state.
     */
    internal object idle : MatchWizardConfiguratorMVIStep()
    internal data class sport(val viewState: SportSelectorViewState)
        : MatchWizardConfiguratorMVIStep()
    internal data class tenantSelector(val viewState: TenantSelectorViewState)
        : MatchWizardConfiguratorMVIStep()
    internal data class dateSelector(val viewState: DateSelectorViewState)
        : MatchWizardConfiguratorMVIStep()
    internal data class level(val viewState: LevelViewState)
        : MatchWizardConfiguratorMVIStep()
}
