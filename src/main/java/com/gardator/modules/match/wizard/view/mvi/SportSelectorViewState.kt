package com.gardator.modules.match.wizard.view.mvi

import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorOptionItem

/**
 * The sport options of the configurator's sport step, in display order.
 */
data class SportSelectorViewState(
    val items: List<MatchWizardConfiguratorOptionItem>
)
