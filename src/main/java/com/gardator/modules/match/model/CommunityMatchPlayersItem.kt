/*
 * Groups the player slots of a community match with its maximum player count and compares by value
 * over both fields. Equality depends on the order of the slots and on each item's own equality,
 * private ids included.
 */
package com.gardator.modules.match.model

class CommunityMatchPlayersItem constructor(
        val maxNumberPlayers: Int,
        val players: List<CommunityMatchPlayerItem>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunityMatchPlayersItem) return false
        if (maxNumberPlayers != other.maxNumberPlayers) return false
        if (players != other.players) return false
        return true
    }

    override fun hashCode(): Int {
        return maxNumberPlayers.hashCode() * 31 + players.hashCode()
    }

    override fun toString(): String {
        return "CommunityMatchPlayersItem(maxNumberPlayers=$maxNumberPlayers, players=$players)"
    }
}
