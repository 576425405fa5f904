/*
 * Feeds the cancel button with the interactor's match while subscribed, through a loadItem action
 * built from the match and the current user id. Subscribe adds one match observation to the
 * disposal, and unsubscribe disposes every observation added so far.
 */
package com.gardator.modules.match.middleware.detail.observer

import com.dalsatia.model.match.Match
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailCancelButtonActionResult
import com.gardator.modules.match.model.detail.MatchDetailCancelButtonViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailCancelButtonViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailCancelButtonObserverMiddleware(private val interactor: MatchDetailInteractor) : MVIMiddleware<MatchDetailCancelButtonViewState, MatchDetailCancelButtonViewAction, MatchDetailCancelButtonActionResult>() {

    /**
     * Collects the observations made on subscribe so that unsubscribe can dispose them together.
     */
    private val disposal = Disposal()

    override fun onAction(action: MatchDetailCancelButtonViewAction, presenter: MVIPresenter<MatchDetailCancelButtonViewState, MatchDetailCancelButtonViewAction, MatchDetailCancelButtonActionResult>) {
        when(action) {
            MatchDetailCancelButtonViewAction.subscribe -> {
                (interactor.matchData.observe { match ->
                    loadMatchItem(presenter, match)
                }).addTo(disposal)
            }
            MatchDetailCancelButtonViewAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else -> Unit
        }
    }

    private fun loadMatchItem(presenter: MVIPresenter<MatchDetailCancelButtonViewState, MatchDetailCancelButtonViewAction, MatchDetailCancelButtonActionResult>, match: Match?) {
        // Both values must be present: a null match or a missing user id skips the dispatch, and
        // the button keeps its last state.
        match ?: return
        val currentUserId = interactor.currentUserId ?: return
        // The user id is read at emission time, not when subscribe ran.
        presenter.dispatch(MatchDetailCancelButtonViewAction.loadItem(match, currentUserId))
    }
}
