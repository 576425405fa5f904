/*
 * Pushes each non-null match from the interactor into the information presenter as a loadItem
 * action while subscribed. Subscribe adds one observation to the disposal, and unsubscribe
 * disposes all of them together.
 */
package com.gardator.modules.match.middleware.detail.observer

import com.dalsatia.model.match.Match
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailInformationActionResult
import com.gardator.modules.match.model.detail.MatchDetailInformationViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailInformationStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailInformationObserverMiddleware(private val interactor: MatchDetailInteractor) : MVIMiddleware<MatchDetailInformationStatus, MatchDetailInformationViewAction, MatchDetailInformationActionResult>() {

    /**
     * Collects the observations made on subscribe so that unsubscribe can dispose them together.
     */
    private val disposal = Disposal()

    override fun onAction(action: MatchDetailInformationViewAction, presenter: MVIPresenter<MatchDetailInformationStatus, MatchDetailInformationViewAction, MatchDetailInformationActionResult>) {
        when(action) {
            is MatchDetailInformationViewAction.subscribe -> {
                (interactor.matchData.observe {
                    loadMatchItem(presenter, it)
                }).addTo(disposal)
            }
            is MatchDetailInformationViewAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else -> Unit
        }
    }

    private fun loadMatchItem(presenter: MVIPresenter<MatchDetailInformationStatus, MatchDetailInformationViewAction, MatchDetailInformationActionResult>, match: Match?) {
        // A null match emission is ignored rather than clearing the section.
        match ?: return
        // currentUserId may be null and is passed through unchecked, read at the moment of
        // emission.
        presenter.dispatch(MatchDetailInformationViewAction.loadItem(match, interactor.currentUserId))
    }
}
