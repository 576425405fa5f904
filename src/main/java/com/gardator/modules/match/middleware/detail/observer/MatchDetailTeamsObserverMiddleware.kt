/*
 * Bridges interactor data into the teams screen's MVI pipeline: a subscribe action attaches three
 * observers whose callbacks turn match changes, selected-team changes and a loaded status into
 * view actions dispatched back through the presenter. An unsubscribe action disposes them all.
 * Every subscription goes into one shared Disposal, so callbacks keep firing until unsubscribe
 * arrives.
 */
package com.gardator.modules.match.middleware.detail.observer

import com.dalsatia.model.match.Match
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.interactor.MatchDetailInteractorStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailTeamsObserverMiddleware(private val interactor: MatchDetailInteractor) :
    MVIMiddleware<MatchDetailTeamsStatus, MatchDetailTeamsViewAction, MatchDetailTeamsActionResult>() {

    /**
     * Collects every observer registered on subscribe so that disposeAll on unsubscribe can drop
     * them together.
     */
    private val disposal = Disposal()

    override fun onAction(action: MatchDetailTeamsViewAction, presenter: MVIPresenter<MatchDetailTeamsStatus, MatchDetailTeamsViewAction, MatchDetailTeamsActionResult>) {
        when (action) {
            is MatchDetailTeamsViewAction.subscribe -> {
                // The emitted value is ignored; currentMatch rereads interactor.match at callback
                // time, and a null match dispatches nothing.
                interactor.matchData.observe { publishMatch(presenter, currentMatch) }.addTo(disposal)
                interactor.selectedTeamData.observe { selectedTeam ->
                    presenter.dispatch(
                        MatchDetailTeamsViewAction.updateSelectedTeam(selectedTeam)
                    )
                }.addTo(disposal)
                // Republishes the current match when the interactor reports loaded; any other
                // status is ignored.
                interactor.statusData.observe { status ->
                    if (status == MatchDetailInteractorStatus.loaded) {
                        publishMatch(presenter, currentMatch)
                    }
                }.addTo(disposal)
            }
            is MatchDetailTeamsViewAction.unsubscribe -> disposal.disposeAll()
            else -> Unit
        }
    }

    /**
     * A getter, not a stored value, so every read returns the interactor's match at that moment.
     */
    private val currentMatch get() = interactor.match
}

fun publishMatch(presenter: MVIPresenter<MatchDetailTeamsStatus, MatchDetailTeamsViewAction, MatchDetailTeamsActionResult>, match: Match?) {
    presenter.dispatchLoadItem(match)
}

/**
 * Null matches are dropped here, so every loadItem dispatched carries a non-null Match.
 */
private fun MVIPresenter<MatchDetailTeamsStatus, MatchDetailTeamsViewAction, MatchDetailTeamsActionResult>.dispatchLoadItem(match: Match?) {
    match?.let {
        dispatch(MatchDetailTeamsViewAction.loadItem(it))
    }
}
