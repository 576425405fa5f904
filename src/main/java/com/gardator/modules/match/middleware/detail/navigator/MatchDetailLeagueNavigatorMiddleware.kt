/*
 * Navigates from the match detail league section to the league detail screen. On onTapLeague it
 * takes the league currently held in the interactor's leagueData, asks the external intent
 * provider for a league detail intent and shows it. Other actions are ignored, and the presenter
 * is not used.
 */
package com.gardator.modules.match.middleware.detail.navigator

import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailLeagueActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class MatchDetailLeagueNavigatorMiddleware(private val interactor: MatchDetailInteractor,
                                           private val externalIntentProvider: MatchIntentProvider.External,
                                           private val navigationManager: INavigationManager): MVIMiddleware<MatchDetailLeagueStatus, MatchDetailLeagueViewAction, MatchDetailLeagueActionResult>(){

    override fun onAction(action: MatchDetailLeagueViewAction, presenter: MVIPresenter<MatchDetailLeagueStatus, MatchDetailLeagueViewAction, MatchDetailLeagueActionResult>) {

        when(action){
            MatchDetailLeagueViewAction.onTapLeague->{
                // Nothing is shown if the tap comes before leagueData has a value, or if
                // leagueDetail returns no intent.
                interactor.leagueData.value?.let { league->

                    externalIntentProvider.leagueDetail(league = league)?.let { intent ->

                        navigationManager.show(intent)
                    }
                }
            }
            else -> Unit
        }
    }
}
