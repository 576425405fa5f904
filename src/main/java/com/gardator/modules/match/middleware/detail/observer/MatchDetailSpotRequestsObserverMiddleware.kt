/*
 * Fills the spot requests item once the interactor reports a loaded status. Subscribe observes
 * interactor.statusData, and on loaded it dispatches loadItem with interactor.match as it stands
 * at that moment. Unsubscribe disposes the observation.
 */
package com.gardator.modules.match.middleware.detail.observer

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.interactor.MatchDetailInteractorStatus
import com.gardator.modules.match.model.detail.MatchDetailSpotRequestsActionResult
import com.gardator.modules.match.model.detail.MatchDetailSpotRequestsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailSpotRequestsStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

/*
* Middleware to observe changes from interactor and dispatch actions to the presenter
* to control the spot requests item view state
* */
class MatchDetailSpotRequestsObserverMiddleware(
    private val interactor: MatchDetailInteractor
) : MVIMiddleware<MatchDetailSpotRequestsStatus,
        MatchDetailSpotRequestsViewAction,
        MatchDetailSpotRequestsActionResult>() {
    private val disposal = Disposal()

    override fun onAction(action: MatchDetailSpotRequestsViewAction, presenter: MVIPresenter<MatchDetailSpotRequestsStatus, MatchDetailSpotRequestsViewAction, MatchDetailSpotRequestsActionResult>) {
        when (action) {
            is MatchDetailSpotRequestsViewAction.subscribe -> {
                // The status stream is the trigger, so updates to the match that do not emit
                // loaded leave this item unchanged.
                interactor.statusData.observe {
                    // Only the loaded status passes; errors, other statuses and null emissions are
                    // dropped silently.
                    if (it == MatchDetailInteractorStatus.loaded) {
                        // A null match at the time of loading skips the dispatch rather than
                        // sending an empty item.
                        interactor.match?.let { presenter.dispatch(MatchDetailSpotRequestsViewAction.loadItem(it)) }
                    }
                }.addTo(disposal)
            }

            is MatchDetailSpotRequestsViewAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else -> Unit
        }
    }
}
