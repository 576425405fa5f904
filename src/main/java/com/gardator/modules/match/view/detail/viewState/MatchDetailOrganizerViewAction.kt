/*
 * Actions the organizer section can emit: subscribe, loadItem with a Match, location and profile
 * presses, finishing a notes edit, and unsubscribe.
 */
package com.gardator.modules.match.view.detail.viewState

import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailOrganizerViewAction: ViewAction {
    object subscribe: MatchDetailOrganizerViewAction()
    data class loadItem(val item: Match): MatchDetailOrganizerViewAction()
    object locationButtonPressed: MatchDetailOrganizerViewAction()
    object profileButtonPressed: MatchDetailOrganizerViewAction()
    /**
     * Carries the edited notes as a non-null String, though MatchDetailOrganizerItem.notes is
     * nullable.
     */
    data class endEditingNotes(val notes: String): MatchDetailOrganizerViewAction()
    object unsubscribe: MatchDetailOrganizerViewAction()
}
