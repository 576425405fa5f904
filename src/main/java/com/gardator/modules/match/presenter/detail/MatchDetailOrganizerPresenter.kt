/*
 * Builds the organizer card for matches held at a place and saves the organizer's notes. loadItem
 * becomes itemUpdated, and reduce looks up the owner through the interactor and fills in the item.
 * endEditingNotes goes straight to the interactor and yields no result, so a save does not refresh
 * the shown state here.
 */
package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.location.LocationType
import com.dalsatia.model.match.Match
import com.dalsatia.model.people.User
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailOrganizerActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailOrganizerItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailOrganizerStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailOrganizerViewAction
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailOrganizerPresenter(private val interactor: MatchDetailInteractor) : MVIPresenter<MatchDetailOrganizerStatus, MatchDetailOrganizerViewAction, MatchDetailOrganizerActionResult>(initialState = MatchDetailOrganizerStatus.notInitialized) {

    private fun saveNotes(notes: String?) {

        // Null notes are sent as an empty string.
        interactor.updateDescription(notes.orEmpty())
    }

    /**
     * The owner always sees the notes, and other users see them only when the description is
     * non-empty. Only the owner can edit them. The location name and address come from the match's
     * locationInfo.
     */
    private fun createItem(match: Match, owner: User) = MatchDetailOrganizerItem(
            organizerId = owner.id.value,
            organizerFullName = owner.fullName,
            profileImage = owner.picture,
            notesVisible = interactor.currentUserId == match.ownerId || !match.description.isNullOrEmpty(),
            notesEditable = interactor.currentUserId == match.ownerId,
            notes = match.description,
            locationName = match.locationInfo.name,
            locationAddress = match.locationInfo.address.formattedAddress)

    override fun performAction(action: MatchDetailOrganizerViewAction, results: (MatchDetailOrganizerActionResult) -> Unit) {
        when (action) {
            is MatchDetailOrganizerViewAction.loadItem -> results(MatchDetailOrganizerActionResult.itemUpdated(action.item))
            is MatchDetailOrganizerViewAction.endEditingNotes -> saveNotes(action.notes)
            else -> Unit
        }
    }

    override fun reduce(currentViewState: MatchDetailOrganizerStatus, result: MatchDetailOrganizerActionResult): MatchDetailOrganizerStatus {

        return when (result) {
            is MatchDetailOrganizerActionResult.itemUpdated -> interactor.findUserById(result.item.ownerId ?: return MatchDetailOrganizerStatus.notShown)?.let { estimatedOwner ->
                if (result.item.locationInfo.locationType == LocationType.place) {
                    MatchDetailOrganizerStatus.initialized(createItem(result.item, estimatedOwner))
                } else {
                    MatchDetailOrganizerStatus.notShown
                }
            } ?: return MatchDetailOrganizerStatus.notShown
        }
    }
}
