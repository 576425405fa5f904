/*
 * Holds one pending action for the bottom-actions panel and replays it into the MVI pipeline as a
 * view action each time the panel reports being shown. Once an onPendingActionProcessed result
 * arrives, the stored value becomes invalidated, so later onShown results replay invalidated
 * instead of the original action.
 */
package com.gardator.modules.match.middleware.detail.pendingActions

import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

/**
 * Declared var because it is overwritten with invalidated after processing; it starts as whatever
 * the caller passes in.
 */
class MatchDetailBottomActionsPendingActionsMiddleware(private var pendingAction: MatchDetailPendingAction) :
    MVIMiddleware<MatchDetailBottomActionsViewState, MatchDetailBottomActionsViewAction, MatchDetailBottomActionsActionResult>() {

    override fun onActionResult(
        result: MatchDetailBottomActionsActionResult,
        presenter: MVIPresenter<MatchDetailBottomActionsViewState, MatchDetailBottomActionsViewAction, MatchDetailBottomActionsActionResult>
    ) {
        when (result) {
            is MatchDetailBottomActionsActionResult.onShown -> {
                presenter.dispatch(MatchDetailBottomActionsViewAction.pendingAction(pendingAction))
            }
            is MatchDetailBottomActionsActionResult.onPendingActionProcessed -> pendingAction = MatchDetailPendingAction.invalidated
            else -> Unit
        }
    }
}
