package com.gardator.modules.match.wizard.view

import com.gardator.common_utils.model.ItemGroup
import com.gardator.modules.match.wizard.model.MatchWizardFilterOrder

/**
 * Plain filter values, kept apart from the view state; the Gardator-only filter carries two
 * separate flags.
 */
data class MatchWizardMoreFiltersState(
    val showMatchesOutsideMyLevel: Boolean,
    val showFullMatches: Boolean,
    val showFlexibleSuggestions: Boolean,
    val showOnlyGardatorMatchesSwitch: Boolean,
    val showOnlyGardatorMatches: Boolean,
    val order: MatchWizardFilterOrder,
    val additionalFilters: List<ItemGroup<MatchWizardConfiguratorOptionItem>>
)
