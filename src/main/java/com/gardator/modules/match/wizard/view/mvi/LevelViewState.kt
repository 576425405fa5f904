/*
 * Immutable snapshot of the level step: option items plus a questionnaire flag.
 */
package com.gardator.modules.match.wizard.view.mvi

import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorOptionItem

data class LevelViewState(
    val items: List<MatchWizardConfiguratorOptionItem>,
    val showQuestionnaire: Boolean
)
