/*
 * Turns the match wizard configurator's navigation actions into screen changes: dismissing the
 * view, presenting a location chooser, or opening the sport questionnaire. The external intent
 * provider builds each intent, and the navigation manager shows it. A null intent means nothing is
 * shown. The location chooser's callback dispatches a selectedLocation action back into the same
 * presenter, so the chosen location, address and tenant return through the MVI flow instead of
 * being handled here.
 */
package com.gardator.modules.match.wizard.middleware

import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.wizard.presenter.mvi.MatchWizardConfiguratorActionResult
import com.gardator.modules.match.wizard.presenter.mvi.MatchWizardConfiguratorPresenter
import com.gardator.modules.match.wizard.view.mvi.MatchWizardConfiguratorMVIViewState
import com.gardator.modules.match.wizard.view.mvi.MatchWizardConfiguratorNavigationAction
import com.gardator.modules.match.wizard.view.mvi.MatchWizardConfiguratorViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

internal class MatchWizardConfiguratorNavigator(
    private val navigationManager: INavigationManager,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val view: IView,
) : MVIMiddleware<MatchWizardConfiguratorMVIViewState, MatchWizardConfiguratorViewAction, MatchWizardConfiguratorActionResult>() {

    override fun onAction(action: MatchWizardConfiguratorViewAction, presenter: MVIPresenter<MatchWizardConfiguratorMVIViewState, MatchWizardConfiguratorViewAction, MatchWizardConfiguratorActionResult>) {
        // Every action is ignored unless the presenter is the concrete configurator presenter,
        // because the code below needs its selected values and dispatch.
        val presenter = presenter as? MatchWizardConfiguratorPresenter ?: return
        // Actions that are not navigation actions cast to null and fall through to the no-op
        // branch.
        when (action as? MatchWizardConfiguratorNavigationAction) {
            MatchWizardConfiguratorViewAction.dismiss -> {
                navigationManager.dismiss(view)
            }
            MatchWizardConfiguratorViewAction.selectLocation -> {
                val intent = externalIntentProvider.matchTypeChooser(
                    callback = { location, address, tenant ->
                        presenter.dispatch(
                            MatchWizardConfiguratorViewAction.selectedLocation(
                                location,
                                address,
                                tenant,
                            )
                        )
                    },
                ) ?: return
                // The chooser is shown with the present animation, unlike the questionnaire below,
                // which uses show's default.
                navigationManager.show(intent, NavigationAnimation.present)
            }
            MatchWizardConfiguratorViewAction.startQuestionnaire -> {
                openQuestionnaire(presenter)
            }
            null -> Unit
        }
    }

    private fun openQuestionnaire(presenter: MatchWizardConfiguratorPresenter) {
        // Without a selected sport no questionnaire intent is built, so this action does nothing.
        val sportId = presenter.selectedValues.sport?.id ?: return
        val intent = externalIntentProvider.sportConfigure(sportId, null) ?: return
        navigationManager.show(intent)
    }
}
