/*
 * Keeps the result detail screen fed with the interactor's match data while the view is
 * subscribed. The subscribe action starts observing matchData, and each emission is turned back
 * into a new view action through the presenter's dispatch. The unsubscribe action disposes every
 * observation held in the shared Disposal. A present match becomes loadItem, and a null match
 * becomes a not-found error.
 */
package com.gardator.modules.match.middleware.resultdetail

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.match.Match
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.resultdetail.MatchResultDetailActionResult
import com.gardator.modules.match.model.resultdetail.MatchResultDetailViewAction
import com.gardator.modules.match.model.resultdetail.MatchResultDetailViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchResultDetailObserverMiddleware(private val interactor: MatchDetailInteractor) : MVIMiddleware<MatchResultDetailViewState, MatchResultDetailViewAction, MatchResultDetailActionResult>() {

    /**
     * Holds every observation made by subscribeToMatch. A second subscribe without an unsubscribe
     * in between adds another one, and disposeAll clears them together.
     */
    private val disposables = Disposal()

    // Public methods ----------------------------------------------------------------------------

    override fun onAction(action: MatchResultDetailViewAction, presenter: MVIPresenter<MatchResultDetailViewState, MatchResultDetailViewAction, MatchResultDetailActionResult>) {
        when (action) {
            // Only the dispatch function reference is handed on, so the observer uses nothing else
            // of the presenter.
            MatchResultDetailViewAction.subscribe -> subscribeToMatch(presenter::dispatch)
            MatchResultDetailViewAction.unsubscribe -> disposables.disposeAll()
            else -> Unit
        }
    }

    // Private methods ---------------------------------------------------------------------------

    private fun subscribeToMatch(dispatch: (MatchResultDetailViewAction) -> Unit) {
        interactor.matchData.observe { match ->
            dispatchMatchResult(dispatch, match)
        }.addTo(disposables)
    }

    private fun dispatchMatchResult(dispatch: (MatchResultDetailViewAction) -> Unit, match: Match?) {
        when (match) {
            // A null emission is treated as a missing match and reported as
            // AnemoneException.notFound instead of being loaded.
            null -> dispatch(MatchResultDetailViewAction.failedWithError(AnemoneException.notFound))
            else -> dispatch(MatchResultDetailViewAction.loadItem(match, false))
        }
    }



}
