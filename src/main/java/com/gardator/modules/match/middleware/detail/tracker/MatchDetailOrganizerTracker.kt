/*
 * Watches actions on the match organizer detail screen and turns one of them into an app event.
 * onAction runs for each dispatched action. When editing of the notes ends, it posts a
 * notes-created event that carries the edited notes.
 */
package com.gardator.modules.match.middleware.detail.tracker

import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailOrganizerActionResult
import com.gardator.modules.match.presenter.detail.MatchDetailOrganizerPresenter
import com.gardator.modules.match.view.detail.viewState.MatchDetailOrganizerStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailOrganizerViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class MatchDetailOrganizerTracker(

    private val appEventManager: IAppEventManager,
    private val interactor: MatchDetailInteractor

) : MVIMiddleware<MatchDetailOrganizerStatus, MatchDetailOrganizerViewAction, MatchDetailOrganizerActionResult>() {

    override fun onAction(action: MatchDetailOrganizerViewAction, presenter: MVIPresenter<MatchDetailOrganizerStatus, MatchDetailOrganizerViewAction, MatchDetailOrganizerActionResult>) {

        // The middleware accepts any presenter with these type parameters, but only the organizer
        // presenter is tracked; other presenters pass through silently.
        if (presenter !is MatchDetailOrganizerPresenter) return

        // Only endEditingNotes is reported; every other action reaches the empty else branch.
        when (action) {
            is MatchDetailOrganizerViewAction.endEditingNotes -> appEventManager.post(MatchEvent.matchNotesCreated(action.notes))
            else -> {}
        }
    }
}
