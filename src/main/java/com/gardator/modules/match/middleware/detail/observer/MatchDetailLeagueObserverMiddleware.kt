/*
 * Relays the interactor's league data to the league presenter while subscribed. Each emission
 * becomes one loadItem action. Subscribe adds one observation to the disposal, and unsubscribe
 * disposes all of them.
 */
package com.gardator.modules.match.middleware.detail.observer

import com.dalsatia.model.league.League
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailLeagueActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailLeagueObserverMiddleware(private val interactor: MatchDetailInteractor) : MVIMiddleware<MatchDetailLeagueStatus, MatchDetailLeagueViewAction, MatchDetailLeagueActionResult>() {

    /**
     * Collects the observations made on subscribe so that unsubscribe can dispose them together.
     */
    private val disposal = Disposal()

    override fun onAction(action: MatchDetailLeagueViewAction, presenter: MVIPresenter<MatchDetailLeagueStatus, MatchDetailLeagueViewAction, MatchDetailLeagueActionResult>) {
        when(action) {
            is MatchDetailLeagueViewAction.subscribe -> {
                (interactor.leagueData.observe {
                    loadLeagueItem(presenter, it)
                }).addTo(disposal)
            }
            is MatchDetailLeagueViewAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else -> Unit
        }
    }

    private fun loadLeagueItem(presenter: MVIPresenter<MatchDetailLeagueStatus, MatchDetailLeagueViewAction, MatchDetailLeagueActionResult>, league: League?) {
        // Unlike the match observers, a null league is dispatched too, so the presenter receives
        // every emission, including a missing league.
        presenter.dispatch(MatchDetailLeagueViewAction.loadItem(league))
    }
}
