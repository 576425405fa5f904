/*
 * Handles the more-filters screen's navigation actions, where only dismiss is matched, by asking
 * the navigation manager to dismiss the view.
 */
package com.gardator.modules.match.wizard.middleware

import com.gardator.modules.match.wizard.presenter.MatchWizardMoreFiltersActionResult
import com.gardator.modules.match.wizard.view.MatchWizardMoreFiltersViewAction
import com.gardator.modules.match.wizard.view.MatchWizardMoreFiltersViewNavigationActions
import com.gardator.modules.match.wizard.view.MatchWizardMoreFiltersViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

internal class MatchWizardMoreFiltersNavigator(
    private val view: IView?,
    private val navigationManager: INavigationManager,
) : MVIMiddleware<MatchWizardMoreFiltersViewState, MatchWizardMoreFiltersViewAction, MatchWizardMoreFiltersActionResult>() {

    override fun onAction(action: MatchWizardMoreFiltersViewAction, presenter: MVIPresenter<MatchWizardMoreFiltersViewState, MatchWizardMoreFiltersViewAction, MatchWizardMoreFiltersActionResult>) {
        // Actions that are not navigation actions cast to null and are ignored. Unlike the other
        // middlewares here, this one never inspects the presenter.
        when (action as? MatchWizardMoreFiltersViewNavigationActions) {
            MatchWizardMoreFiltersViewAction.dismiss -> {
                // The view is optional, so dismiss does nothing when the navigator was built
                // without one.
                view?.let { navigationManager.dismiss(it) }
            }
            null -> Unit
        }
    }
}
