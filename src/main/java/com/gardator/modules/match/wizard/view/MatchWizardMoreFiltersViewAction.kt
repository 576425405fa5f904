/*
 * Lists every action the more-filters screen can send. A few objects also implement one of three
 * extra interfaces (navigation, observer or markup), so a type check can sort them into those
 * groups.
 */
package com.gardator.modules.match.wizard.view

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchWizardMoreFiltersViewAction : ViewAction {
    object dismiss : MatchWizardMoreFiltersViewAction(), MatchWizardMoreFiltersViewNavigationActions
    object applyFilters : MatchWizardMoreFiltersViewAction()
    object clearFilters : MatchWizardMoreFiltersViewAction()
    /**
     * One action covers both toggles: it names which toggle changed and gives its new boolean
     * value.
     */
    data class changeToggleValue(val toggleFilter: MatchWizardMoreFiltersToggle, val value: Boolean) :
        MatchWizardMoreFiltersViewAction()
    data class selectedOrder(val element: MatchWizardMoreFiltersOrderElement) : MatchWizardMoreFiltersViewAction()
    data class selectedAdditionalFilter(val element: MatchWizardConfiguratorOptionItem) :
        MatchWizardMoreFiltersViewAction()
    object filterLoaded : MatchWizardMoreFiltersViewAction()
    data class selectedGender(val gender: MatchWizardConfiguratorGenderItem) : MatchWizardMoreFiltersViewAction()

    /**
     * subscribe and unsubscribe share the observer interface and are meant to be sent as a pair.
     */
    object subscribe : MatchWizardMoreFiltersViewAction(), MatchWizardMoreFiltersObserverActions
    object unsubscribe : MatchWizardMoreFiltersViewAction(), MatchWizardMoreFiltersObserverActions
    /**
     * This is the only action that implements the markup interface.
     */
    object filterChanged : MatchWizardMoreFiltersViewAction(), MatchWizardMoreFiltersViewMarkupActions
}
