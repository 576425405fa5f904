/*
 * Opens the league detail screen when the view reports a tap on the league. onAction checks for
 * onTapLeague and reads the league currently held in the interactor's leagueData. It then asks the
 * external intent provider for a league detail intent and shows it through the navigation manager.
 * Any other action does nothing, and the presenter is not touched.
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

class MatchDetailLeagueNavigator(
    val interactor: MatchDetailInteractor,
    val externalIntentProvider: MatchIntentProvider.External,
    val navigationManager: INavigationManager,
) : MVIMiddleware<MatchDetailLeagueStatus, MatchDetailLeagueViewAction, MatchDetailLeagueActionResult>() {

    override fun onAction(action: MatchDetailLeagueViewAction, presenter: MVIPresenter<MatchDetailLeagueStatus, MatchDetailLeagueViewAction, MatchDetailLeagueActionResult>) {
        if (action == MatchDetailLeagueViewAction.onTapLeague) {
            // leagueData.value is read at tap time, so a tap that arrives before the league is
            // available returns early with no navigation.
            val league = interactor.leagueData.value ?: return
            // A null intent from the provider also ends the handler without showing anything.
            val intent = externalIntentProvider.leagueDetail(league) ?: return
            navigationManager.show(intent)
        }
    }
}
