/*
 * Intents and navigation requests of the player list screen; some carry the tapped player or a
 * contact selection.
 */
package com.gardator.modules.player_activity.view.playerlist

import com.dalsatia.model.people.User
import com.gardator.common_utils.model.ContactSelection
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class PlayerActivityPlayerListViewAction: ViewAction {
    object back: PlayerActivityPlayerListViewAction()
    object load: PlayerActivityPlayerListViewAction()
    /**
     * The list screen sends loadUser when a row is tapped and more when the row's options icon is
     * tapped; both carry that row's item.
     */
    data class loadUser(val player: PlayerActivityPlayerListPlayerItem): PlayerActivityPlayerListViewAction()
    data class more(val player: PlayerActivityPlayerListPlayerItem): PlayerActivityPlayerListViewAction()
    /**
     * Requests a contact picker limited to maxPlayers, with the given entries already chosen;
     * playersSelected carries a chosen contact list.
     */
    data class playersPicker(
        val maxPlayers: Int,
        val preSelections: List<ContactSelection>
    ): PlayerActivityPlayerListViewAction()
    data class playersSelected(val selection: List<ContactSelection>): PlayerActivityPlayerListViewAction()
    object addPlayers: PlayerActivityPlayerListViewAction()
    data class removePlayer(val player: PlayerActivityPlayerListPlayerItem): PlayerActivityPlayerListViewAction()
    data class showProfile(val user: User): PlayerActivityPlayerListViewAction()
}
