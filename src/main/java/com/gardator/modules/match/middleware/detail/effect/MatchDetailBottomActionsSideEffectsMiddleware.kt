/*
 * Passes the bottom actions' team-selection results on to IMatchDetailSideEffects, either setting
 * a team or clearing it. The class holds no state of its own and does not use the presenter, so
 * its only effect is these two calls.
 */
package com.gardator.modules.match.middleware.detail.effect

import com.gardator.modules.match.interactor.IMatchDetailSideEffects
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

/**
 * Middleware to execute side effects from the MatchDetailBottomActions action results.
 * It forwards the selected team changes to the match detail side effects.
 */
class MatchDetailBottomActionsSideEffectsMiddleware(
    private val sideEffects: IMatchDetailSideEffects,
) : MVIMiddleware<MatchDetailBottomActionsViewState, MatchDetailBottomActionsViewAction, MatchDetailBottomActionsActionResult>() {

    override fun onActionResult(result: MatchDetailBottomActionsActionResult, presenter: MVIPresenter<MatchDetailBottomActionsViewState, MatchDetailBottomActionsViewAction, MatchDetailBottomActionsActionResult>) {
        // Any result kind other than the two team-selection ones is ignored here.
        when (result) {
            is MatchDetailBottomActionsActionResult.onUpdateSelectedTeam -> {
                // The selected team from the result is handed over as is, with no check in this
                // middleware.
                sideEffects.selectTeam(result.selectedTeam)
            }
            is MatchDetailBottomActionsActionResult.onResetSelectedTeam -> {
                // A reset uses its own clear call instead of passing an empty team to selectTeam.
                sideEffects.clearSelectedTeam()
            }
            else -> return
        }
    }
}
