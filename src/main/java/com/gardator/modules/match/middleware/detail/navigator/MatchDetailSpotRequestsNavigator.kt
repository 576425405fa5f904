/*
 * Opens the spot requests screen when the spot requests view is pressed. onAction handles only
 * pressSpotRequestsView and asks the internal intent provider for an intent through
 * matchDetailSort, passing the interactor. The intent is then shown through the navigation
 * manager. Other actions are ignored, and the presenter is not used.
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

class MatchDetailSpotRequestsNavigator(
    private val intentProvider: MatchIntentProvider.Internal,
    private val interactor: MatchDetailInteractor,
    private val navigationManager: INavigationManager,
) : MVIMiddleware<
        MatchDetailSpotRequestsStatus,
        MatchDetailSpotRequestsViewAction,
        MatchDetailSpotRequestsActionResult
        >() {

    override fun onAction(
        action: MatchDetailSpotRequestsViewAction,
        presenter: MVIPresenter<MatchDetailSpotRequestsStatus, MatchDetailSpotRequestsViewAction, MatchDetailSpotRequestsActionResult>
    ) {
        fun spotRequests() {
            // The provider receives the whole interactor rather than a match, so there is no early
            // return when no match is loaded. The resulting intent goes to show without a null
            // check.
            val intent = intentProvider.matchDetailSort(interactor)
            navigationManager.show(intent)
        }

        // Only pressSpotRequestsView leads to navigation, and every other action falls through to
        // Unit.
        when (action) {
            is MatchDetailSpotRequestsViewAction.pressSpotRequestsView -> spotRequests()
            else -> Unit
        }
    }
}
