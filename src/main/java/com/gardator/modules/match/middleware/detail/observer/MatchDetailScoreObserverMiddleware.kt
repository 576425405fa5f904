/*
 * Updates the score item from two injected LiveData sources instead of the interactor. Only the
 * match LiveData is observed. For each non-null match, the current user id is sampled and both are
 * dispatched in loadItem. Unsubscribe disposes the match observation.
 */
package com.gardator.modules.match.middleware.detail.observer

import androidx.lifecycle.LiveData
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.model.detail.MatchDetailScoreActionResult
import com.gardator.modules.match.model.detail.MatchDetailScoreViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailScoreStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

/*
* Middleware to observe changes from match live data and dispatch actions to the presenter
* to control the score item view state
* */
class MatchDetailScoreObserverMiddleware(
    private val matchObservable: LiveData<Match?>,
    private val userIdObservable: LiveData<Id?>
) : MVIMiddleware<MatchDetailScoreStatus,
        MatchDetailScoreViewAction,
        MatchDetailScoreActionResult>() {
    /**
     * Collects the match observation started by subscribe.
     */
    private val disposal = Disposal()

    /**
     * Reads the LiveData's current value without observing it, giving null until a value has been
     * set.
     */
    private fun getUserId(): Id? = userIdObservable.value

    override fun onAction(action: MatchDetailScoreViewAction, presenter: MVIPresenter<MatchDetailScoreStatus, MatchDetailScoreViewAction, MatchDetailScoreActionResult>) {
        when (action) {
            is MatchDetailScoreViewAction.subscribe -> {
                // A user id change by itself dispatches nothing; the new id reaches the presenter
                // only with the next non-null match emission.
                matchObservable.observe {
                    it?.let { match ->
                        presenter.dispatch(MatchDetailScoreViewAction.loadItem(match, getUserId()))
                    }
                }.addTo(disposal)
            }

            is MatchDetailScoreViewAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else -> Unit
        }
    }
}
