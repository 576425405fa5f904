/*
 * Feeds the location item from the interactor's match stream. Subscribe registers an observer on
 * interactor.matchData that dispatches loadItem with each non-null match. Unsubscribe disposes
 * every observation collected so far.
 */
package com.gardator.modules.match.middleware.detail.observer

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

/*
* Middleware to observe changes from interactor and dispatch actions to the presenter
* to control the location item view state
* */
class MatchDetailLocationObserverMiddleware(
    private val interactor: MatchDetailInteractor
) : MVIMiddleware<MatchDetailLocationViewState,
        MatchDetailLocationViewAction,
        MatchDetailLocationActionResult>() {
    /**
     * Owns every matchData observation added by subscribe; disposeAll in unsubscribe is the only
     * place they are released.
     */
    private val disposal = Disposal()

    override fun onAction(action: MatchDetailLocationViewAction, presenter: MVIPresenter<MatchDetailLocationViewState, MatchDetailLocationViewAction, MatchDetailLocationActionResult>) {
        when (action) {
            is MatchDetailLocationViewAction.subscribe -> {
                interactor.matchData.observe {
                    // Null emissions are skipped, so the item keeps showing the last match it
                    // received.
                    it?.let { match ->
                        presenter.dispatch(MatchDetailLocationViewAction.loadItem(match))
                    }
                }.addTo(disposal)
            }

            is MatchDetailLocationViewAction.unsubscribe -> {
                // This clears all observations at once, including those stacked by repeated
                // subscribe actions.
                disposal.disposeAll()
            }
            else -> Unit
        }
    }
}
