/*
 * Posts analytics events for the match wizard configurator when the view reports which step it is
 * on. Only trackCurrenStep markup actions are handled, and only the sport, tenants and dates steps
 * post an event. Each event reads the presenter's selected values. The tenants event also reads
 * the lists held by the suggested tenant interactor.
 */
package com.gardator.modules.match.wizard.middleware

import com.gardator.common_utils.interactor.SuggestedTenantInteractor
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.wizard.model.MatchWizardConfiguratorStep
import com.gardator.modules.match.wizard.presenter.mvi.MatchWizardConfiguratorActionResult
import com.gardator.modules.match.wizard.presenter.mvi.MatchWizardConfiguratorPresenter
import com.gardator.modules.match.wizard.view.mvi.MatchWizardConfiguratorMVIViewState
import com.gardator.modules.match.wizard.view.mvi.MatchWizardConfiguratorMarkupAction
import com.gardator.modules.match.wizard.view.mvi.MatchWizardConfiguratorViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class MatchWizardConfiguratorTracker(private val appEventManager: IAppEventManager, private val tenantInteractor: SuggestedTenantInteractor) : MVIMiddleware<MatchWizardConfiguratorMVIViewState, MatchWizardConfiguratorViewAction, MatchWizardConfiguratorActionResult>() {

    override fun onAction(action: MatchWizardConfiguratorViewAction, presenter: MVIPresenter<MatchWizardConfiguratorMVIViewState, MatchWizardConfiguratorViewAction, MatchWizardConfiguratorActionResult>) {
        // With any other presenter type, no event is posted for any action.
        val presenter = presenter as? MatchWizardConfiguratorPresenter ?: return
        when (val markupAction = action as? MatchWizardConfiguratorMarkupAction) {
            is MatchWizardConfiguratorViewAction.trackCurrenStep -> when (markupAction.currentStep) {
                MatchWizardConfiguratorStep.sport -> {
                    // If no sport is selected yet, the sport step posts nothing.
                    presenter.selectedValues.sport?.let { sport ->
                        appEventManager.post(MatchEvent.selectedSport(sport.id.value))
                    }
                }
                MatchWizardConfiguratorStep.tenants -> {
                    // Each selection flag is reported only when its tenant list is non-empty and
                    // is otherwise forced to false. For example, with no favorite tenants both the
                    // primary-selected flag and the favorites-present flag are false, whatever the
                    // presenter holds.
                    appEventManager.post(
                        MatchEvent.selectedClubs(
                            tenantInteractor.suggestedTenants.size,
                            if (tenantInteractor.summaryTenants.isNotEmpty()) presenter.areSecondaryTenantsSelected() else false,
                            tenantInteractor.summaryTenants.isNotEmpty(),
                            if (tenantInteractor.favoriteTenants.isNotEmpty()) presenter.arePrimaryTenantsSelected() else false,
                            tenantInteractor.favoriteTenants.isNotEmpty(),
                            presenter.selectedValues.selectedDistance,
                        )
                    )
                }
                MatchWizardConfiguratorStep.dates -> {
                    // Reports how many dates are chosen, whether specific times are enabled, and
                    // only the first time range. first() throws if timeRanges is empty, so this
                    // step expects at least one range.
                    appEventManager.post(
                        MatchEvent.selectedDateAndTime(
                            presenter.selectedValues.dates.size,
                            presenter.selectedValues.specificTimesEnabled,
                            presenter.selectedValues.timeRanges.first(),
                        )
                    )
                }
                else -> Unit
            }
            null -> Unit
        }
    }

}
