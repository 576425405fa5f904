/*
 * The events a community add-players screen sends into its MVI pipeline as ViewAction values, each
 * a subtype of one sealed class so a `when` over them can cover every case. Object actions carry
 * no data; the rest carry contact selections, a picked contact or user, a player, or a slot
 * number.
 */
package com.gardator.modules.match.view.community.players

import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User
import com.gardator.common_utils.model.ContactSelection
import com.gardator.modules.match.model.CommunityAddPlayersNumberPlayersItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class CommunityAddPlayersViewAction : ViewAction {
    object updateInitialView: CommunityAddPlayersViewAction()
    object showMultiplePeoplePicker : CommunityAddPlayersViewAction()
    /**
     * The position is carried here and again in selectedContact and selectedUser, so a single pick
     * can be tied back to one slot.
     */
    data class showSimplePeoplePicker (val position: Int): CommunityAddPlayersViewAction()

    data class selectedContacts(val contacts: List<ContactSelection>): CommunityAddPlayersViewAction()
    /**
     * Both invalid-selection actions carry the same ContactSelection list type as
     * selectedContacts.
     */
    data class invalidSelectionContact(val contacts: List<ContactSelection>): CommunityAddPlayersViewAction()
    data class invalidSelectionNoLevel(val contacts: List<ContactSelection>): CommunityAddPlayersViewAction()
    data class selectedContact(val contact: Contact, val position: Int): CommunityAddPlayersViewAction()
    data class selectedUser(val user: User, val position: Int): CommunityAddPlayersViewAction()
    object confirm: CommunityAddPlayersViewAction()
    data class changeMatchTypeToFriendly(val contactsSelected: List<ContactSelection>): CommunityAddPlayersViewAction()

    data class changeNumberOfPlayers(val selection: CommunityAddPlayersNumberPlayersItem): CommunityAddPlayersViewAction()
    data class tapDeletePlayer(val player: CommunityGardatorPlayer): CommunityAddPlayersViewAction()
    data class addPlayers(val index: Int): CommunityAddPlayersViewAction()
}
