/*
 * Holds what showMoreFilters renders: whether the unavailable-clubs switch is offered, its checked
 * value, and the option groups to list.
 */
package com.gardator.modules.match.wizard.view

import com.gardator.common_utils.model.ItemGroup

data class MatchWizardProposalsMoreFiltersState(
    val showUnavailableClubsFilter: Boolean,
    val showUnavailableClubs: Boolean,
    val additionalFilters: List<ItemGroup<MatchWizardConfiguratorOptionItem>>
)
