/*
 * Shows a match's extra details only when there are some. loadItem passes the details through as
 * itemUpdated, and reduce chooses between initialized and notShown.
 */
package com.gardator.modules.match.presenter.detail

import com.gardator.modules.match.model.detail.MatchDetailMoreDetailsActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailMoreDetailsStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailMoreDetailsViewAction
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailMoreDetailsPresenter : MVIPresenter<MatchDetailMoreDetailsStatus, MatchDetailMoreDetailsViewAction, MatchDetailMoreDetailsActionResult>(initialState = MatchDetailMoreDetailsStatus.notInitialized) {
    override fun performAction(action: MatchDetailMoreDetailsViewAction, results: (MatchDetailMoreDetailsActionResult) -> Unit) {
        when (action) {
            is MatchDetailMoreDetailsViewAction.loadItem -> results(MatchDetailMoreDetailsActionResult.itemUpdated(action.details))
            else -> Unit
        }
    }

    override fun reduce(currentViewState: MatchDetailMoreDetailsStatus, result: MatchDetailMoreDetailsActionResult): MatchDetailMoreDetailsStatus {

        // Null and empty details both give notShown, so an update can hide a card that was shown
        // before. Other actions produce no result at all.
        return when (result) {
            is MatchDetailMoreDetailsActionResult.itemUpdated -> result.details?.takeIf { it.isNotEmpty() }?.let { MatchDetailMoreDetailsStatus.initialized(result.details) } ?: MatchDetailMoreDetailsStatus.notShown
        }
    }
}
