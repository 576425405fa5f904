/*
 * Drives the league standings screen as an MVI cycle. Actions start or stop watching the
 * interactor's league and users-loading values. Each change recomputes one result from the
 * interactor's current league and loading flag, and reduce turns that result into a view state,
 * mapping loaded leagues through LeagueStandingsViewMapper.
 */
package com.gardator.modules.league.presenter

import com.dalsatia.model.league.League
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.model.LeagueStandingsAction
import com.gardator.modules.league.model.LeagueStandingsResult
import com.gardator.modules.league.model.LeagueStandingsState
import com.gardator.mozart.architecture.mvi.MVIPresenter

class LeagueStandingsMviPresenter(
    private val interactor: LeagueDetailInteractor
) : MVIPresenter<LeagueStandingsState, LeagueStandingsAction, LeagueStandingsResult>(LeagueStandingsState.loading) {
    private val viewMapper = LeagueStandingsViewMapper(interactor)
    private val disposal = Disposal()

    private val currentLeague: League?
        get() = interactor.league.value

    /**
     * The passed league is not used; emitResults rereads the interactor, so both observers share
     * one decision path.
     */
    private fun onLeagueChanged(results: (LeagueStandingsResult) -> Unit, league: League?) {
        emitResults(results)
    }

    private fun onLoadingChanged(results: (LeagueStandingsResult) -> Unit, loading: Boolean?) {
        emitResults(results)
    }

    /**
     * The league takes priority over loading. A league with rounds yields leagueLoaded, and one
     * with zero rounds yields leagueEmpty even while loading. With no league, a true loading value
     * yields leagueLoading. No league with null or false loading emits nothing, so the state stays
     * as it was.
     */
    private fun emitResults(results: (LeagueStandingsResult) -> Unit) {
        val league = currentLeague
        when {
            league != null && league.rounds.isNotEmpty() -> results(LeagueStandingsResult.leagueLoaded(league))
            league != null -> results(LeagueStandingsResult.leagueEmpty)
            interactor.loading.value ?: false -> results(LeagueStandingsResult.leagueLoading)
        }
    }

    override fun performAction(action: LeagueStandingsAction, results: (LeagueStandingsResult) -> Unit) {
        when (action) {
            LeagueStandingsAction.onAppear -> {
                interactor.league.observeSkippingFirst { onLeagueChanged(results, it) }.addTo(disposal)
                interactor.usersLoading.observeSkippingFirst { onLoadingChanged(results, it) }.addTo(disposal)
                // The direct call gives a result from the current values without waiting for a
                // change. Each onAppear adds two subscriptions to disposal, so onDismiss has to
                // run before another onAppear, or each change emits once per registered observer.
                emitResults(results)
            }

            LeagueStandingsAction.onDismiss -> {
                disposal.disposeAll()
            }
        }
    }

    /**
     * The previous state is not consulted; each result maps to exactly one state.
     */
    override fun reduce(currentViewState: LeagueStandingsState, result: LeagueStandingsResult): LeagueStandingsState = when (result) {
        LeagueStandingsResult.leagueLoading -> LeagueStandingsState.loading
        LeagueStandingsResult.leagueEmpty -> LeagueStandingsState.empty
        is LeagueStandingsResult.leagueLoaded -> LeagueStandingsState.loaded(viewMapper.toRoundItems(result.league))
    }
}
