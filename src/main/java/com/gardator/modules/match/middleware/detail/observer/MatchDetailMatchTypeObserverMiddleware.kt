/*
 * Keeps the match type item in step with the interactor's match. Subscribe observes
 * interactor.matchData and dispatches loadItem for each non-null match, together with the level
 * confidence read from interactor.matchLevel at that moment. Unsubscribe releases the observation
 * through the shared disposal.
 */
package com.gardator.modules.match.middleware.detail.observer

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailMatchTypeActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailMatchTypeStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailMatchTypeViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

/*
* Middleware to observe changes from interactor and dispatch actions to the presenter
* to control the match type item view state
* */
class MatchDetailMatchTypeObserverMiddleware(
    private val interactor: MatchDetailInteractor
) : MVIMiddleware<MatchDetailMatchTypeStatus,
        MatchDetailMatchTypeViewAction,
        MatchDetailMatchTypeActionResult>() {
    /**
     * Collects observations from subscribe so unsubscribe can drop them together.
     */
    private val disposal = Disposal()

    override fun onAction(action: MatchDetailMatchTypeViewAction, presenter: MVIPresenter<MatchDetailMatchTypeStatus, MatchDetailMatchTypeViewAction, MatchDetailMatchTypeActionResult>) {
        when (action) {
            is MatchDetailMatchTypeViewAction.subscribe -> {
                // Only match emissions trigger a dispatch; a change to interactor.matchLevel alone
                // is picked up only on the next match emission.
                interactor.matchData.observe {
                    // A null match dispatches nothing. A null matchLevel still dispatches, with a
                    // null confidence, via the safe call.
                    it?.let { match ->
                        presenter.dispatch(
                            MatchDetailMatchTypeViewAction.loadItem(
                                match,
                                interactor.matchLevel?.levelConfidence
                            )
                        )
                    }
                }.addTo(disposal)
            }

            is MatchDetailMatchTypeViewAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else -> Unit
        }
    }
}
