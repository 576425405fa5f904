/*
 * Turns pending-action results from the MVI presenter into app events. Opening a pending action
 * posts pendingActionOpen, and showing one posts pendingActionShown. Both events carry the item's
 * action type. Every other result is ignored, and neither the state nor the presenter is touched.
 */
package com.gardator.modules.home.middleware

import com.gardator.modules.home.event.HomeEvent
import com.gardator.modules.home.view.HomePendingActionsResult
import com.gardator.modules.home.view.HomePendingActionsViewAction
import com.gardator.modules.home.view.HomePendingActionsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class HomePendingActionsEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<HomePendingActionsViewState, HomePendingActionsViewAction, HomePendingActionsResult>() {

    override fun onActionResult(
        result: HomePendingActionsResult,
        presenter: MVIPresenter<HomePendingActionsViewState, HomePendingActionsViewAction, HomePendingActionsResult>
    ) {
        // Only results are observed here, not view actions, so an event depends on the presenter
        // having produced the matching result.
        when (result) {
            is HomePendingActionsResult.openPendingAction -> {
                appEventManager.post(HomeEvent.pendingActionOpen(result.type))
            }
            is HomePendingActionsResult.showedPendingAction -> {
                appEventManager.post(HomeEvent.pendingActionShown(result.type))
            }
            else -> Unit
        }
    }
}
