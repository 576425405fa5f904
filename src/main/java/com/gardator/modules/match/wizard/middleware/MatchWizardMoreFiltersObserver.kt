/*
 * Feeds the filter interactor's state into the more-filters presenter. Subscribe starts observing
 * the interactor and dispatches filterLoaded whenever the state is loaded. Unsubscribe disposes
 * every observation made so far. Both actions share one Disposal, so they are expected to arrive
 * in subscribe-then-unsubscribe order.
 */
package com.gardator.modules.match.wizard.middleware

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.wizard.interactor.IMatchWizardFilterInteractor
import com.gardator.modules.match.wizard.interactor.MatchWizardFilterInteractor
import com.gardator.modules.match.wizard.presenter.MatchWizardMoreFiltersActionResult
import com.gardator.modules.match.wizard.view.MatchWizardMoreFiltersObserverActions
import com.gardator.modules.match.wizard.view.MatchWizardMoreFiltersViewAction
import com.gardator.modules.match.wizard.view.MatchWizardMoreFiltersViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

internal class MatchWizardMoreFiltersObserver(
    private val filterInteractor: IMatchWizardFilterInteractor
) : MVIMiddleware<MatchWizardMoreFiltersViewState, MatchWizardMoreFiltersViewAction, MatchWizardMoreFiltersActionResult>() {

    /**
     * Holds every observation that subscribe creates, until the next unsubscribe.
     */
    private val disposal = Disposal()

    override fun onAction(action: MatchWizardMoreFiltersViewAction, presenter: MVIPresenter<MatchWizardMoreFiltersViewState, MatchWizardMoreFiltersViewAction, MatchWizardMoreFiltersActionResult>) {
        when (action as? MatchWizardMoreFiltersObserverActions) {
            MatchWizardMoreFiltersViewAction.subscribe -> {
                // Each subscribe adds a new observation, so two subscribes without an unsubscribe
                // between them dispatch filterLoaded twice for each loaded state. States other
                // than loaded are ignored.
                filterInteractor.state.observe {
                    when (it) {
                        is MatchWizardFilterInteractor.State.loaded -> presenter.dispatch(MatchWizardMoreFiltersViewAction.filterLoaded)
                        else -> Unit
                    }
                }.addTo(disposal)
            }
            MatchWizardMoreFiltersViewAction.unsubscribe -> {
                disposal.disposeAll()
            }
            null -> Unit
        }
    }

}
