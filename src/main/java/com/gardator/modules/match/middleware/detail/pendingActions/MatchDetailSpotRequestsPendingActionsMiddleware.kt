/*
 * Replays the spot-requests section's stored pending action each time a spotRequestsUpdated result
 * arrives, wrapped in an onProcessPendingAction view action sent back through the presenter. When
 * onPendingActionProcessed arrives the stored action becomes invalidated, so later updates carry
 * invalidated. Other result types hit no branch and are ignored.
 */
package com.gardator.modules.match.middleware.detail.pendingActions

import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.modules.match.model.detail.MatchDetailSpotRequestsActionResult
import com.gardator.modules.match.model.detail.MatchDetailSpotRequestsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailSpotRequestsStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailSpotRequestsPendingActionsMiddleware(private var pendingAction: MatchDetailPendingAction) :
    MVIMiddleware<MatchDetailSpotRequestsStatus, MatchDetailSpotRequestsViewAction, MatchDetailSpotRequestsActionResult>() {

    override fun onActionResult(
        result: MatchDetailSpotRequestsActionResult,
        presenter: MVIPresenter<MatchDetailSpotRequestsStatus, MatchDetailSpotRequestsViewAction, MatchDetailSpotRequestsActionResult>
    ) {
        when (result) {
            is MatchDetailSpotRequestsActionResult.spotRequestsUpdated -> {
                // Only the pending action travels here; the updated spot requests themselves are
                // not forwarded.
                presenter.dispatch(
                    MatchDetailSpotRequestsViewAction.onProcessPendingAction(pendingAction)
                )
            }

            is MatchDetailSpotRequestsActionResult.onPendingActionProcessed -> {
                pendingAction = MatchDetailPendingAction.invalidated
            }
        }
    }
}
