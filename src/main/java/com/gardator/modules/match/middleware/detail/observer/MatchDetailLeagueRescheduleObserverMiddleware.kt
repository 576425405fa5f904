/*
 * Links the interactor's pair data to the league reschedule item. A subscribe action starts
 * observing interactor.pairData, and each emission becomes a loadItem action dispatched back to
 * the presenter. Unsubscribe releases that observation. The match and current user id are read
 * from the interactor at the moment of each pair emission, so a change to them alone dispatches
 * nothing.
 */
package com.gardator.modules.match.middleware.detail.observer

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailLeagueRescheduleActionResult
import com.gardator.modules.match.model.detail.MatchDetailLeagueRescheduleViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueRescheduleStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

/*
* Middleware to observe changes from interactor and dispatch actions to the presenter
* to control the league reschedule item view state
* */
class MatchDetailLeagueRescheduleObserverMiddleware(
    private val interactor: MatchDetailInteractor
) : MVIMiddleware<MatchDetailLeagueRescheduleStatus,
        MatchDetailLeagueRescheduleViewAction,
        MatchDetailLeagueRescheduleActionResult>() {
    /**
     * Collects the observation started by subscribe so that unsubscribe can release it with one
     * disposeAll call.
     */
    private val disposal = Disposal()

    override fun onAction(action: MatchDetailLeagueRescheduleViewAction, presenter: MVIPresenter<MatchDetailLeagueRescheduleStatus, MatchDetailLeagueRescheduleViewAction, MatchDetailLeagueRescheduleActionResult>) {
        when (action) {
            is MatchDetailLeagueRescheduleViewAction.subscribe -> {
                // Every subscribe adds another observation to disposal, so repeating subscribe
                // without an unsubscribe in between leaves several observers active.
                interactor.pairData.observe {
                    // The emitted pair value is forwarded as-is, including null; unlike the
                    // match-based observers, there is no null guard here.
                    presenter.dispatch(
                        MatchDetailLeagueRescheduleViewAction.loadItem(
                            interactor.match,
                            interactor.currentUserId,
                            it
                        )
                    )
                }.addTo(disposal)
            }

            is MatchDetailLeagueRescheduleViewAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else -> Unit
        }
    }
}
