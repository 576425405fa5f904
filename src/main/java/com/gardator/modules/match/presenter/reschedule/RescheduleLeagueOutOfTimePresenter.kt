/*
 * Shows a read-only view of a pending reschedule request that has run out of time. The state is
 * built once from the request and match information and never changes.
 */
package com.gardator.modules.match.presenter.reschedule

import com.dalsatia.model.league.ReschedulePendingRequest
import com.gardator.modules.match.view.reschedule.RescheduleOutOfTimeViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.architecture.mvi.NoActionResult
import com.gardator.mozart.architecture.mvi.NoViewAction

class RescheduleLeagueOutOfTimePresenter constructor(
    request: ReschedulePendingRequest,
    info: RescheduleMatchInformation,
) : MVIPresenter<
    RescheduleOutOfTimeViewState,
    NoViewAction,
    NoActionResult
    >(
    initialState = createViewState(request, info),
) {
    // With no actions, nothing is ever emitted, and reduce returns the state unchanged.
    override fun performAction(action: NoViewAction, results: (NoActionResult) -> Unit) {}

    override fun reduce(
        currentViewState: RescheduleOutOfTimeViewState,
        result: NoActionResult
    ): RescheduleOutOfTimeViewState {
        return currentViewState
    }
}
