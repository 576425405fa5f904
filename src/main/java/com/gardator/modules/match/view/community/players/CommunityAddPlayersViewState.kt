/*
 * Immutable screen state: the player slots, the team size and whether that size may change.
 */
package com.gardator.modules.match.view.community.players

import com.gardator.mozart.architecture.mvi.ViewState

data class CommunityAddPlayersViewState(
    val players: List<CommunityPlayer>,
    val maxPlayers: Int,
    val teamSizeModifiable: Boolean
): ViewState {
    /**
     * True only when maxPlayers is exactly 2; a value of 4 gives false.
     */
    val isSingles: Boolean
        get() = maxPlayers == 2
}
