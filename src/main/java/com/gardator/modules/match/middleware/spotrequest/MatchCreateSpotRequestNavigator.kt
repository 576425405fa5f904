/*
 * Reacts to one action of the spot request creation flow by closing a screen through the
 * navigation manager. It produces no action results and never touches the presenter.
 */
package com.gardator.modules.match.middleware.spotrequest

import com.gardator.modules.match.coordinator.MatchNavigationId
import com.gardator.modules.match.model.spotrequest.MatchCreateSpotRequestViewAction
import com.gardator.modules.match.view.spotrequest.viewState.MatchCreateSpotRequestViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.architecture.mvi.NoActionResult
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

/**
 * Dismisses the spot request conditions screen once a spot request is created
 */
class MatchCreateSpotRequestNavigator constructor(
        private val navigationManager: INavigationManager
) : MVIMiddleware<
        MatchCreateSpotRequestViewState,
        MatchCreateSpotRequestViewAction,
        NoActionResult>() {

    override fun onAction(action: MatchCreateSpotRequestViewAction,
                          presenter: MVIPresenter<MatchCreateSpotRequestViewState, MatchCreateSpotRequestViewAction, NoActionResult>) {
        when (action) {
            is MatchCreateSpotRequestViewAction.createRequestSpot -> {
                // Dismisses by the string form of the navigation id, since that string is the key
                // the navigation manager dismisses by. Any other action falls through the when and
                // does nothing.
                navigationManager.dismissById(MatchNavigationId.matchCreateRequestSpotConditions.toString(), true)
            }
        }
    }

}
