/*
 * Defines the closed set of user intents the match wizard configurator view can send, as one
 * sealed hierarchy so that a `when` over it can be exhaustive. Intents without a payload are
 * singleton objects, while intents that carry an item, a location or a flag are data classes
 * compared by value. Some actions also implement the navigation or markup marker interfaces, so
 * code can pick those out by type check apart from the base class.
 */
package com.gardator.modules.match.wizard.view.mvi

import com.dalsatia.model.generic.Address
import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.match.wizard.model.MatchWizardConfiguratorStep
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorDayItem
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorOptionItem
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorTenantFilter
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorTenantItem
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorTimeItem
import com.gardator.mozart.architecture.mvi.ViewAction
import com.gardator.mozart.managers.location.model.Location

sealed class MatchWizardConfiguratorViewAction : ViewAction {
    object loadStep : MatchWizardConfiguratorViewAction()

    object previousStep : MatchWizardConfiguratorViewAction()
    object nextStep : MatchWizardConfiguratorViewAction()

    data class toggleTime(val time: MatchWizardConfiguratorTimeItem) : MatchWizardConfiguratorViewAction()
    data class selectLevelItem(val item: MatchWizardConfiguratorOptionItem) : MatchWizardConfiguratorViewAction()
    data class toggleDay(val day: MatchWizardConfiguratorDayItem) : MatchWizardConfiguratorViewAction()
    data class selectDayRange(val item: MatchWizardConfiguratorOptionItem) : MatchWizardConfiguratorViewAction()
    data class selectSport(val item: MatchWizardConfiguratorOptionItem) : MatchWizardConfiguratorViewAction()
    /**
     * Implementing MatchWizardConfiguratorNavigationAction as well lets these three objects be
     * matched by that interface alone; locateUser below does not implement it.
     */
    object startQuestionnaire : MatchWizardConfiguratorViewAction(), MatchWizardConfiguratorNavigationAction
    object dismiss : MatchWizardConfiguratorViewAction(), MatchWizardConfiguratorNavigationAction
    object selectLocation : MatchWizardConfiguratorViewAction(), MatchWizardConfiguratorNavigationAction
    object locateUser : MatchWizardConfiguratorViewAction()
    /**
     * All three fields are nullable, so a receiver must handle any of them being absent, including
     * all three being null.
     */
    data class selectedLocation(
        val location: Location?,
        val address: Address?,
        val tenant: Tenant?
    ) : MatchWizardConfiguratorViewAction()

    data class finish(val apply: Boolean) : MatchWizardConfiguratorViewAction()

    data class toggleTenantItem(val item: MatchWizardConfiguratorTenantItem) : MatchWizardConfiguratorViewAction()
    data class toggleTenantFilter(val filter: MatchWizardConfiguratorTenantFilter) : MatchWizardConfiguratorViewAction()
    data class changeDistanceOptions(val distance: Int) : MatchWizardConfiguratorViewAction()
    /**
     * This is the only action also typed as MatchWizardConfiguratorMarkupAction, and it carries a
     * MatchWizardConfiguratorStep value.
     */
    data class trackCurrenStep(val currentStep: MatchWizardConfiguratorStep) : MatchWizardConfiguratorViewAction(), MatchWizardConfiguratorMarkupAction
}
