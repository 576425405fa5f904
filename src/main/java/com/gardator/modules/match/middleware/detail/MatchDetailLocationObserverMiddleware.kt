/*
 * Feeds the interactor's match data into the location presenter. A subscribe action starts
 * observing and dispatches a loadItem action for each match emitted, and an unsubscribe action
 * disposes every observation registered so far.
 */
package com.gardator.modules.match.middleware.detail

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailLocationObserverMiddleware(private val interactor: MatchDetailInteractor): MVIMiddleware<MatchDetailLocationViewState, MatchDetailLocationViewAction, MatchDetailLocationActionResult>() {
    /**
     * Collects every observation started by subscribe; a second subscribe without an unsubscribe
     * in between adds a second observer, so each match is dispatched twice.
     */
    private val disposal = Disposal()

    override fun onAction(action: MatchDetailLocationViewAction, presenter: MVIPresenter<MatchDetailLocationViewState, MatchDetailLocationViewAction, MatchDetailLocationActionResult>) {
        when(action) {
            is MatchDetailLocationViewAction.subscribe -> {
                interactor.matchData.observe { match ->
                    match ?: return@observe

                    // Null emissions are skipped, so loadItem is only dispatched with a match.
                    presenter.dispatch(MatchDetailLocationViewAction.loadItem(match))
                }.addTo(disposal)
            }

            is MatchDetailLocationViewAction.unsubscribe -> disposal.disposeAll()
            else -> Unit
        }
    }
}
