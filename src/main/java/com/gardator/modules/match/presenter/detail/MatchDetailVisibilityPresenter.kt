/*
 * Turns a loaded Match into a visibility view state with two flags as an MVI presenter.
 * performAction forwards loadItem as itemUpdated, and other actions emit nothing. reduce rebuilds
 * the state from the match on each itemUpdated, so the presenter keeps no match of its own between
 * calls.
 */
package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchVisibility
import com.gardator.modules.match.model.detail.MatchDetailVisibilityActionResult
import com.gardator.modules.match.model.detail.MatchDetailVisibilityViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailVisibilityItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailVisibilityStatus
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailVisibilityPresenter : MVIPresenter<MatchDetailVisibilityStatus, MatchDetailVisibilityViewAction, MatchDetailVisibilityActionResult>(
    MatchDetailVisibilityStatus.notInitialized
) {
    // region Helpers

    private fun toVisibilityItem(item: Match): MatchDetailVisibilityItem {
        // isBooked is compared with true so that a null value counts as not booked. The visible
        // flag is true only for MatchVisibility.visible.
        return MatchDetailVisibilityItem(item.visibility == MatchVisibility.visible, item.isBooked == true)
    }

    // endregion

    // region MVIPresenter implementation

    override fun performAction(action: MatchDetailVisibilityViewAction, results: (MatchDetailVisibilityActionResult) -> Unit) {
        when (action) {
            is MatchDetailVisibilityViewAction.loadItem -> {
                results(MatchDetailVisibilityActionResult.itemUpdated(action.item))
            }
            else -> Unit
        }
    }

    /**
     * The when has no else branch, so itemUpdated is the only result reduced here, and each one
     * replaces the previous state without looking at it.
     */
    override fun reduce(currentViewState: MatchDetailVisibilityStatus, result: MatchDetailVisibilityActionResult): MatchDetailVisibilityStatus {
        return when (result) {
            is MatchDetailVisibilityActionResult.itemUpdated -> {
                MatchDetailVisibilityStatus.initialized(toVisibilityItem(result.item))
            }
        }
    }

    // endregion
}
