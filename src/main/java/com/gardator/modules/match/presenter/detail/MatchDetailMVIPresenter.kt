/*
 * Drives the match detail screen in MVI style. It starts in a loading state, turns view actions
 * into results in performAction, and folds each result into a new view state in reduce.
 */
package com.gardator.modules.match.presenter.detail

import com.gardator.modules.match.model.detail.MatchDetailActionResult
import com.gardator.modules.match.model.detail.MatchDetailViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailMVIPresenter:
    MVIPresenter<MatchDetailViewState, MatchDetailViewAction, MatchDetailActionResult>(
    initialState = MatchDetailViewState(loading = true)
) {
    override fun performAction(action: MatchDetailViewAction, results: (MatchDetailActionResult) -> Unit) {

        // Only loadItem yields a result; any other action emits nothing, so the state stays as it
        // is.
        when(action) {

            is MatchDetailViewAction.loadItem -> {
                results(MatchDetailActionResult.itemUpdated(action.item))
            }

            else -> { }
        }
    }

    override fun reduce(
        currentViewState: MatchDetailViewState,
        result: MatchDetailActionResult
    ): MatchDetailViewState {

        // This when has no else branch, so each new result subtype needs its own case here.
        return when(result) {

            is MatchDetailActionResult.itemUpdated -> {
                currentViewState.copy(loading = false)
            }
        }
    }
}
