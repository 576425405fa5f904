/*
 * Immutable view state carrying grouped configurator option items for the view to render.
 */
package com.gardator.modules.match.wizard.view.mvi

import com.gardator.common_utils.model.ItemGroup
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorOptionItem

data class AdditionalFiltersViewState(
    val items: List<ItemGroup<MatchWizardConfiguratorOptionItem>>,
)
