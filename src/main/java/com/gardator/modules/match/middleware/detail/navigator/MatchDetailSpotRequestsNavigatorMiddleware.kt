/*
 * Opens the sort screen for spot requests when the spot-requests view is pressed, passing the
 * shared interactor so that screen works on the same match data. Every other action falls into an
 * empty branch. Because the when is an expression, onAction evaluates to Unit either way.
 */
package com.gardator.modules.match.middleware.detail.navigator

import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailSpotRequestsActionResult
import com.gardator.modules.match.model.detail.MatchDetailSpotRequestsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailSpotRequestsStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class MatchDetailSpotRequestsNavigatorMiddleware(
    private val intentProvider: MatchIntentProvider.Internal,
    private val interactor: MatchDetailInteractor,
    private val navigationManager: INavigationManager
) : MVIMiddleware<MatchDetailSpotRequestsStatus, MatchDetailSpotRequestsViewAction, MatchDetailSpotRequestsActionResult>() {

    override fun onAction(action: MatchDetailSpotRequestsViewAction, presenter: MVIPresenter<MatchDetailSpotRequestsStatus, MatchDetailSpotRequestsViewAction, MatchDetailSpotRequestsActionResult>) = when (action) {
        is MatchDetailSpotRequestsViewAction.pressSpotRequestsView -> {
            // No animation argument is passed here, unlike the floating-bottom sheets opened by
            // the main detail middleware.
            navigationManager.show(intentProvider.matchDetailSort(interactor))
        }
        else -> {
            // Do nothing
        }
    }
}
