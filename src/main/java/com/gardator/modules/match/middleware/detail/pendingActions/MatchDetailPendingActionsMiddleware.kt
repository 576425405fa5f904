/*
 * Replays the detail screen's stored pending action on each itemUpdated result by dispatching
 * onProcessPendingAction. The stored action is swapped for invalidated when
 * onPendingActionProcessed arrives, and every other result is ignored.
 */
package com.gardator.modules.match.middleware.detail.pendingActions

import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.modules.match.model.detail.MatchDetailActionResult
import com.gardator.modules.match.model.detail.MatchDetailViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailPendingActionsMiddleware(private var pendingAction: MatchDetailPendingAction) :
    MVIMiddleware<MatchDetailViewState, MatchDetailViewAction, MatchDetailActionResult>() {

    override fun onActionResult(result: MatchDetailActionResult, presenter: MVIPresenter<MatchDetailViewState, MatchDetailViewAction, MatchDetailActionResult>) {
        if (result is MatchDetailActionResult.itemUpdated)
            // Fires on every itemUpdated; until processing is reported, repeated updates resend
            // the same original action.
            presenter.dispatch(MatchDetailViewAction.onProcessPendingAction(pendingAction))
        else if (result is MatchDetailActionResult.onPendingActionProcessed)
            pendingAction = MatchDetailPendingAction.invalidated
    }
}
