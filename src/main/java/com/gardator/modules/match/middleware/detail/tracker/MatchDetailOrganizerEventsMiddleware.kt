/*
 * Posts a notes-created analytics event when the organizer finishes editing the match notes.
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

class MatchDetailOrganizerEventsMiddleware(
    private val eventManager: IAppEventManager,
    private val interactor: MatchDetailInteractor
) : MVIMiddleware<MatchDetailOrganizerStatus, MatchDetailOrganizerViewAction, MatchDetailOrganizerActionResult>() {

    /**
     * Acts only when the presenter is a MatchDetailOrganizerPresenter; for any other presenter the
     * action is ignored before the when runs.
     */
    override fun onAction(
        action: MatchDetailOrganizerViewAction,
        presenter: MVIPresenter<MatchDetailOrganizerStatus, MatchDetailOrganizerViewAction, MatchDetailOrganizerActionResult>
    ) {
        if (presenter !is MatchDetailOrganizerPresenter) return
        when(action){
            is MatchDetailOrganizerViewAction.endEditingNotes -> {
                // The event is posted only while the interactor has a match loaded, yet only the
                // action's notes text goes into it. An empty notes string is posted as it is.
                interactor.match?.let {
                    eventManager.post(MatchEvent.matchNotesCreated(action.notes))
                }
            }
            else -> {}
        }
    }
}
