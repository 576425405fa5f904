/*
 * Drives the main match detail screen from the interactor. viewLoaded takes one match value and
 * dispatches the opening actions in a fixed order. Subscribe first asks the interactor to load the
 * match and refresh levels, then observes matchData for loadItem and statusData for errors.
 * Unsubscribe disposes both observers.
 */
package com.gardator.modules.match.middleware.detail.observer

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.observable.singleValue
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.interactor.MatchDetailInteractorStatus
import com.gardator.modules.match.interactor.MatchRestrictionStatus
import com.gardator.modules.match.model.detail.MatchDetailActionResult
import com.gardator.modules.match.model.detail.MatchDetailViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

/*
* Middleware to observe changes from interactor and dispatch actions to the presenter
* */
class MatchDetailObserverMiddleware(
    private val interactor: MatchDetailInteractor
) : MVIMiddleware<MatchDetailViewState, MatchDetailViewAction, MatchDetailActionResult>() {
    private val disposal = Disposal()

    override fun onAction(action: MatchDetailViewAction, presenter: MVIPresenter<MatchDetailViewState, MatchDetailViewAction, MatchDetailActionResult>) {
        when (action) {
            is MatchDetailViewAction.viewLoaded -> {
                // This one-shot read is not added to disposal, so unsubscribe does not cancel it.
                interactor.matchData.singleValue().onFulfilled { match ->
                    val isRestrictionPassed = interactor.levelRestriction == MatchRestrictionStatus.passed
                    // The match is asserted non-null, so a null single value throws
                    // NullPointerException. isRestrictionPassed is true only when levelRestriction
                    // equals passed.
                    presenter.dispatch(MatchDetailViewAction.matchDetailOpen(match!!, isRestrictionPassed))
                    presenter.dispatch(MatchDetailViewAction.showAddMyPartnerInfo)
                    // The survey check is dispatched after the other two actions, and only when
                    // canRatePlayers is true.
                    if (interactor.canRatePlayers) {
                        presenter.dispatch(MatchDetailViewAction.checkSurvey(match))
                    }
                }
            }

            is MatchDetailViewAction.subscribe -> {
                // The loads are started before the observers are registered; any result is then
                // delivered through the observers below.
                interactor.loadMatch()
                interactor.refreshLevels()
                interactor.matchData.observe { match ->
                    match?.let {
                        presenter.dispatch(MatchDetailViewAction.loadItem(it))
                    }
                }.addTo(disposal)
                // Only error statuses are forwarded, as showError with the carried error. Null and
                // other statuses are ignored.
                interactor.statusData.observe() {
                    it?.let { status ->
                        if (status is MatchDetailInteractorStatus.error) {
                            presenter.dispatch(MatchDetailViewAction.showError(status.error))
                        }
                    }
                }.addTo(disposal)
            }

            is MatchDetailViewAction.unsubscribe -> {
                // Releases both the matchData and statusData observers added by subscribe.
                disposal.disposeAll()
            }
            else -> Unit
        }
    }
}
