/*
 * Forwards every non-null match emitted by the interactor to the calendar-chat presenter while
 * subscribed. Each emission becomes a loadItem action that also carries whether the current user
 * is in the match. Subscribe adds one observation to the disposal, and unsubscribe drops all of
 * them.
 */
package com.gardator.modules.match.middleware.detail.observer

import com.dalsatia.model.match.Match
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailCalendarChatActionResult
import com.gardator.modules.match.model.detail.MatchDetailCalendarChatViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailCalendarChatStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailCalendarChatObserverMiddleware(private val interactor: MatchDetailInteractor) : MVIMiddleware<MatchDetailCalendarChatStatus, MatchDetailCalendarChatViewAction, MatchDetailCalendarChatActionResult>() {

    /**
     * Collects the observations made on subscribe so that unsubscribe can dispose them together.
     */
    private val disposal = Disposal()

    override fun onAction(action: MatchDetailCalendarChatViewAction, presenter: MVIPresenter<MatchDetailCalendarChatStatus, MatchDetailCalendarChatViewAction, MatchDetailCalendarChatActionResult>) {
        when(action) {
            is MatchDetailCalendarChatViewAction.subscribe -> {
                (interactor.matchData.observe { match ->
                    loadMatchItem(presenter, match)
                }).addTo(disposal)
            }
            is MatchDetailCalendarChatViewAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else -> Unit
        }
    }

    private fun loadMatchItem(presenter: MVIPresenter<MatchDetailCalendarChatStatus, MatchDetailCalendarChatViewAction, MatchDetailCalendarChatActionResult>, match: Match?) {
        // Null emissions are skipped, so the presenter keeps its previous item.
        match ?: return
        // isCurrentUserInMatch is read at emission time, so a change in membership without a new
        // match emission is not reflected.
        presenter.dispatch(MatchDetailCalendarChatViewAction.loadItem(match,
            interactor.isCurrentUserInMatch))
    }
}
