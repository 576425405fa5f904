package com.gardator.common_utils.model.match_item

/**
 * Groups players under a team name. Equality ignores id and data, comparing name, players element
 * by element, and maxPlayers; hashCode leaves out maxPlayers, which keeps it consistent with
 * equals.
 */
class MatchTeamItem(
    val id: String,
    val data: Any? = null,
    val name: String,
    val players: List<MatchPlayerItem>,
    @Suppress("MemberVisibilityCanBePrivate") val maxPlayers: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        if (other !is MatchTeamItem) return false
        return other.name == this.name &&
                other.players == this.players &&
                other.maxPlayers == this.maxPlayers
    }

    override fun hashCode(): Int = 31 * name.hashCode() + players.hashCode()
}
