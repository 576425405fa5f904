/*
 * The kinds of player slot, owner, registered player, contact or empty, with each filled kind
 * wrapping CommunityGardatorPlayer.
 */
package com.gardator.modules.match.view.community.players

sealed class CommunityPlayer {
    data class owner(val player: CommunityGardatorPlayer): CommunityPlayer()
    data class gardatorPlayer(val player: CommunityGardatorPlayer): CommunityPlayer()
    data class contact(val player: CommunityGardatorPlayer): CommunityPlayer()
    /**
     * A single shared instance that holds no player data.
     */
    object empty: CommunityPlayer()

    companion object
}
