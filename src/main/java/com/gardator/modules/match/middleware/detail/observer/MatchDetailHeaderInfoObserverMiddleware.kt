/*
 * Passes each non-null match from the interactor to the header-info presenter as a loadItem action
 * while subscribed. Subscribe adds one observation to the disposal, and unsubscribe drops all of
 * them.
 */
package com.gardator.modules.match.middleware.detail.observer

import com.dalsatia.model.match.Match
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailHeaderInfoActionResult
import com.gardator.modules.match.model.detail.MatchDetailHeaderInfoViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailHeaderInfoStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailHeaderInfoObserverMiddleware(private val interactor: MatchDetailInteractor) : MVIMiddleware<MatchDetailHeaderInfoStatus, MatchDetailHeaderInfoViewAction, MatchDetailHeaderInfoActionResult>() {

    /**
     * Collects the observations made on subscribe so that unsubscribe can dispose them together.
     */
    private val disposal = Disposal()

    override fun onAction(action: MatchDetailHeaderInfoViewAction, presenter: MVIPresenter<MatchDetailHeaderInfoStatus, MatchDetailHeaderInfoViewAction, MatchDetailHeaderInfoActionResult>) {
        when(action) {
            is MatchDetailHeaderInfoViewAction.subscribe -> {
                (interactor.matchData.observe {
                    loadMatchItem(presenter, it)
                }).addTo(disposal)
            }
            is MatchDetailHeaderInfoViewAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else -> Unit
        }
    }

    private fun loadMatchItem(presenter: MVIPresenter<MatchDetailHeaderInfoStatus, MatchDetailHeaderInfoViewAction, MatchDetailHeaderInfoActionResult>, match: Match?) {
        // Null emissions are skipped, so the header keeps its last item until a real match
        // arrives.
        match ?: return
        // Unlike the cancel-button observer, a null user id is passed on as it is, so the header
        // still loads for a match when no user id is known.
        presenter.dispatch(MatchDetailHeaderInfoViewAction.loadItem(match, interactor.currentUserId))
    }
}
