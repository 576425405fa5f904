/*
 * Mirrors the interactor's match into the payment split item. Subscribe observes
 * interactor.matchData and dispatches loadItem for every non-null match. Unsubscribe releases it
 * through disposal. The match is passed whole, so the presenter works out the split from it.
 */
package com.gardator.modules.match.middleware.detail.observer

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.view.detail.viewState.MatchDetailPaymentSplitInfoActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailPaymentSplitInfoStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailPaymentSplitInfoViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

/*
* Middleware to observe changes from interactor and dispatch actions to the presenter
* to control the payment split item view state
* */
class MatchDetailPaymentSplitInfoObserverMiddleware(
    private val interactor: MatchDetailInteractor
) : MVIMiddleware<MatchDetailPaymentSplitInfoStatus,
        MatchDetailPaymentSplitInfoViewAction,
        MatchDetailPaymentSplitInfoActionResult>() {
    /**
     * Holds the matchData observation so that one disposeAll can end it.
     */
    private val disposal = Disposal()

    override fun onAction(action: MatchDetailPaymentSplitInfoViewAction, presenter: MVIPresenter<MatchDetailPaymentSplitInfoStatus, MatchDetailPaymentSplitInfoViewAction, MatchDetailPaymentSplitInfoActionResult>) {
        when (action) {
            is MatchDetailPaymentSplitInfoViewAction.subscribe -> {
                // Sending subscribe twice without an unsubscribe in between registers a second
                // observer alongside the first.
                interactor.matchData.observe {
                    it?.let { match ->
                        presenter.dispatch(MatchDetailPaymentSplitInfoViewAction.loadItem(match))
                    }
                }.addTo(disposal)
            }

            is MatchDetailPaymentSplitInfoViewAction.unsubscribe -> {
                // Removes all observations gathered since the last disposeAll.
                disposal.disposeAll()
            }
            else -> Unit
        }
    }
}
