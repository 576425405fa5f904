/*
 * Holds what the more-filters screen renders: two optional toggles, the order choices and the one
 * picked, the grouped extra filters and the gender items.
 */
package com.gardator.modules.match.wizard.view

import com.gardator.common_utils.model.ItemGroup
import com.gardator.common_utils.views.OptionalToggle
import com.gardator.modules.match.wizard.model.MatchWizardFilterOrder
import com.gardator.mozart.architecture.mvi.ViewState

data class MatchWizardMoreFiltersViewState(
    val onlyGardatorCourtsFilter: OptionalToggle,
    val unavailableClubsFilter: OptionalToggle,
    val orderElements: List<MatchWizardMoreFiltersOrderElement>,
    val selectedOrder: MatchWizardMoreFiltersOrderElement,
    val additionalFilters: List<ItemGroup<MatchWizardConfiguratorOptionItem>>,
    val genders: List<MatchWizardConfiguratorGenderItem>
) : ViewState {
    companion object {
        /**
         * Starting state before any data arrives: both toggles are notVisible and all lists are
         * empty. selectedOrder cannot be null, so byRelevance is picked even while orderElements
         * is still empty.
         */
        fun defaultState() = MatchWizardMoreFiltersViewState(
            onlyGardatorCourtsFilter = OptionalToggle.notVisible,
            unavailableClubsFilter = OptionalToggle.notVisible,
            orderElements = emptyList(),
            selectedOrder = MatchWizardMoreFiltersOrderElement(MatchWizardFilterOrder.byRelevance),
            additionalFilters = emptyList(),
            genders = emptyList()
        )
    }
}
