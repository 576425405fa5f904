/*
 * Posts an analytics event when the more-filters screen reports a filter change. The event carries
 * the sort order's raw value and the selected genders from the presenter's current filter.
 */
package com.gardator.modules.match.wizard.middleware

import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.wizard.presenter.MatchWizardMoreFiltersActionResult
import com.gardator.modules.match.wizard.presenter.MatchWizardMoreFiltersPresenter
import com.gardator.modules.match.wizard.view.MatchWizardMoreFiltersViewAction
import com.gardator.modules.match.wizard.view.MatchWizardMoreFiltersViewMarkupActions
import com.gardator.modules.match.wizard.view.MatchWizardMoreFiltersViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class MatchWizardMoreFiltersTracker(private val appEventManager: IAppEventManager) : MVIMiddleware<MatchWizardMoreFiltersViewState, MatchWizardMoreFiltersViewAction, MatchWizardMoreFiltersActionResult>() {

    override fun onAction(action: MatchWizardMoreFiltersViewAction, presenter: MVIPresenter<MatchWizardMoreFiltersViewState, MatchWizardMoreFiltersViewAction, MatchWizardMoreFiltersActionResult>) {
        // Both guards run before the action is checked, so with another presenter type or with no
        // filter yet, no action posts anything.
        val presenter = presenter as? MatchWizardMoreFiltersPresenter ?: return
        val matchFilter = presenter.filter ?: return
        // Only markup actions are matched; any other action casts to null and is ignored.
        when (action as? MatchWizardMoreFiltersViewMarkupActions) {
            MatchWizardMoreFiltersViewAction.filterChanged -> {
                // Values are read when filterChanged arrives, so the event reflects the filter as
                // the presenter holds it at that moment.
                appEventManager.post(
                    MatchEvent.wizardAdditionalFilter(
                        sortBy = matchFilter.order.rawValue,
                        genders = matchFilter.genders
                    )
                )
            }
            null -> Unit
        }
    }

}
