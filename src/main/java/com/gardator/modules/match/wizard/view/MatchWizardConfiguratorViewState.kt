/*
 * View state holding the current wizard step plus navigation flags; nextEnabled is nullable, so it
 * has three states.
 */
package com.gardator.modules.match.wizard.view

data class MatchWizardConfiguratorViewState(
    val step: MatchWizardConfiguratorViewStep,
    val nextEnabled: Boolean?,
    val dismissOnNext: Boolean,
    val dismissOnPrevious: Boolean,
)
