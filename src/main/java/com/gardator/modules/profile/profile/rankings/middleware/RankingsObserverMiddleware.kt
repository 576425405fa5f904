/*
 * Starts and stops the rankings data feed for the section. On subscribe it reads the sport's
 * config flag. When loadRankingsFlag is off it dispatches hideSection. Otherwise it observes
 * interactor.getRankings() and turns each emission into a rankingsDataChanged action. The
 * observation is held in a shared Disposal until unsubscribe disposes it.
 */
package com.gardator.modules.profile.profile.rankings.middleware

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.interactor.configFor
import com.gardator.modules.profile.profile.rankings.model.RankingsResult
import com.gardator.modules.profile.profile.rankings.model.RankingsViewAction
import com.gardator.modules.profile.profile.rankings.model.RankingsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

internal class RankingsObserverMiddleware(
    private val interactor: ProfileInteractor
) : MVIMiddleware<RankingsViewState, RankingsViewAction, RankingsResult>() {

    /**
     * Collects the observations started by subscribe so unsubscribe can end them together.
     */
    private val disposal = Disposal()

    override fun onAction(
        action: RankingsViewAction,
        presenter: MVIPresenter<RankingsViewState, RankingsViewAction, RankingsResult>
    ) {
        when (action) {
            // Each subscribe adds a new observation, and none is removed until unsubscribe.
            RankingsViewAction.subscribe -> {
                if (!interactor.sportId.configFor().loadRankingsFlag)
                    presenter.dispatch(RankingsViewAction.hideSection)
                else
                    interactor.getRankings()
                        .observe { presenter.dispatch(RankingsViewAction.rankingsDataChanged(it)) }
                        .addTo(disposal)
            }
            // Disposes every observation collected so far, not just the latest one.
            RankingsViewAction.unsubscribe -> disposal.disposeAll()
            else -> {}
        }
    }
}
