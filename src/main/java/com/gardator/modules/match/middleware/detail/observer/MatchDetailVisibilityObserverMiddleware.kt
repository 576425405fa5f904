/*
 * Feeds match updates from the interactor into the visibility screen's MVI pipeline. A subscribe
 * action starts observing the interactor's match data and re-dispatches each non-null match as a
 * loadItem view action through the presenter. An unsubscribe action disposes that observer, and
 * other actions pass through untouched.
 */
package com.gardator.modules.match.middleware.detail.observer

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailVisibilityActionResult
import com.gardator.modules.match.model.detail.MatchDetailVisibilityViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailVisibilityStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailVisibilityObserverMiddleware(private val interactor: MatchDetailInteractor) :
    MVIMiddleware<
        MatchDetailVisibilityStatus,
        MatchDetailVisibilityViewAction,
        MatchDetailVisibilityActionResult>() {

    /**
     * Holds the observer added on subscribe; disposeAll on unsubscribe clears it.
     */
    private val disposal = Disposal()

    override fun onAction(action: MatchDetailVisibilityViewAction, presenter: MVIPresenter<MatchDetailVisibilityStatus, MatchDetailVisibilityViewAction, MatchDetailVisibilityActionResult>) {
        when (action) {
            is MatchDetailVisibilityViewAction.subscribe -> {
                // Uses the emitted value directly; a null emission dispatches nothing.
                interactor.matchData.observe { match ->
                    match?.let {
                        presenter.dispatch(MatchDetailVisibilityViewAction.loadItem(it))
                    }
                }.addTo(disposal)
            }
            is MatchDetailVisibilityViewAction.unsubscribe -> disposal.disposeAll()
            else -> Unit
        }
    }
}
