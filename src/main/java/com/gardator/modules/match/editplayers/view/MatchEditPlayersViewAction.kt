/*
 * Declares every action the edit-players MVI view can send: subscribe and unsubscribe, snapshot
 * updates, slot selections and taps, removal confirmation, contact picks, button taps and a
 * finished invite. Because the class is sealed, all subclasses live here. A `when` over these
 * actions can therefore be exhaustive without an else branch. Each payload-free action is a
 * singleton object, and each action with a payload is a data class.
 */
package com.gardator.modules.match.editplayers.view

import com.dalsatia.model.match.Match
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User
import com.gardator.modules.match.editplayers.usecase.RemovePlayersUseCase
import com.gardator.modules.match.interactor.MatchDetailSnapshotData
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchEditPlayersViewAction : ViewAction {
    data object subscribe : MatchEditPlayersViewAction()
    data object unsubscribe : MatchEditPlayersViewAction()
    data class dataChanged(val snapshot: MatchDetailSnapshotData) : MatchEditPlayersViewAction()
    data class removeSlotSelected(val slot: MatchEditPlayersTeamSlot) : MatchEditPlayersViewAction()
    /**
     * Confirmation carries a finished use-case request rather than the slot.
     */
    data class removeSlotConfirmed(val pendingRequest: RemovePlayersUseCase.Request) :
        MatchEditPlayersViewAction()
    data class switchableSlotSelected(val slot: MatchEditPlayersTeamSlot) :
        MatchEditPlayersViewAction()
    data class emptySlotTapped(val slot: MatchEditPlayersTeamSlot) : MatchEditPlayersViewAction()
    /**
     * Contact and user are both nullable, so a handler must cope with either or both being absent.
     */
    data class contactSelected(val contact: Contact?, val user: User?, val team: String) :
        MatchEditPlayersViewAction()
    data class buttonTapped(val button: MatchEditPlayersButtonType) : MatchEditPlayersViewAction()
    data class didInviteContact(val match: Match) : MatchEditPlayersViewAction()

}
