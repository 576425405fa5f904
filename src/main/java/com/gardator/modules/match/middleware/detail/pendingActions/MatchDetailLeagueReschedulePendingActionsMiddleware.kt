/*
 * Replays a stored pending action for the league-reschedule section whenever an itemUpdated result
 * arrives, bundling it with that result's match, user id and reschedule info into an
 * onProcessPendingAction view action. An onPendingActionProcessed result replaces the stored
 * action with invalidated, so every later itemUpdated dispatches invalidated rather than the
 * original action.
 */
package com.gardator.modules.match.middleware.detail.pendingActions

import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.modules.match.model.detail.MatchDetailLeagueRescheduleActionResult
import com.gardator.modules.match.model.detail.MatchDetailLeagueRescheduleViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueRescheduleStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailLeagueReschedulePendingActionsMiddleware(private var pendingAction: MatchDetailPendingAction) :
    MVIMiddleware<MatchDetailLeagueRescheduleStatus, MatchDetailLeagueRescheduleViewAction, MatchDetailLeagueRescheduleActionResult>() {

    override fun onActionResult(
        result: MatchDetailLeagueRescheduleActionResult,
        presenter: MVIPresenter<MatchDetailLeagueRescheduleStatus, MatchDetailLeagueRescheduleViewAction, MatchDetailLeagueRescheduleActionResult>
    ) {
        // Used as a statement, so any other result type matches no branch and is ignored.
        when (result) {
            is MatchDetailLeagueRescheduleActionResult.itemUpdated -> {
                // Fires on every itemUpdated, not only the first; after processing, the action
                // sent is invalidated.
                presenter.dispatch(
                    MatchDetailLeagueRescheduleViewAction.onProcessPendingAction(
                        pendingAction,
                        result.match,
                        result.userId,
                        result.rescheduleInfo
                    )
                )
            }
            is MatchDetailLeagueRescheduleActionResult.onPendingActionProcessed -> {
                pendingAction = MatchDetailPendingAction.invalidated
            }
        }
    }
}
