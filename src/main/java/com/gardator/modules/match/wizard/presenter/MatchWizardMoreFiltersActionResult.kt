package com.gardator.modules.match.wizard.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchGender
import com.gardator.modules.match.wizard.view.MatchWizardMoreFiltersOrderElement
import com.gardator.mozart.architecture.mvi.ActionResult

/**
 * Action results for the "More Filters" sheet.
 *
 * These represent mutations to the local view state. They are emitted as part of the MVI loop:
 * view action -> presenter handles -> emits action result -> [reduce] updates view state.
 */
sealed class MatchWizardMoreFiltersActionResult : ActionResult {
    /**
     * Emitted when the local filters are loaded. They are retrieved synchronously from the interactor.
     */
    object loadInitialData : MatchWizardMoreFiltersActionResult()

    /**
     * Emitted when the order has changed, see [MatchWizardMoreFiltersViewAction.selectedOrder]
     */
    data class selectOrder(val element: MatchWizardMoreFiltersOrderElement) : MatchWizardMoreFiltersActionResult()

    /**
     * Emitted when the selected genders change, see [MatchWizardMoreFiltersViewAction.selectedGender]
     * @param genders The list of genders to process
     */
    data class selectedGender(val genders: List<MatchGender>) : MatchWizardMoreFiltersActionResult()

    /**
     * Emitted when an additional filter is selected.
     *
     * @param additionalProperties A Map with key: propertyGroupId; value: list of ids for the associated Property
     */
    data class selectAdditionalProperty(val additionalProperties: Map<Id, List<Id>>) : MatchWizardMoreFiltersActionResult()

    /**
     * Emitted when the toggle value changes for the [MatchWizardMoreFiltersToggle.unavailableClubs].
     *
     * @param isOn The new toggle ON/OFF state; true if ON, false otherwise
     */
    data class changeUnavailableCourtsValue(val isOn: Boolean) : MatchWizardMoreFiltersActionResult()

    /**
     * Emitted when the toggle value changes for the [MatchWizardMoreFiltersToggle.onlyGardatorCourts].
     *
     * @param isOn The new toggle ON/OFF state; true if ON, false otherwise
     */
    data class changeOnlyGardatorCourtsValue(val isOn: Boolean) : MatchWizardMoreFiltersActionResult()
}
