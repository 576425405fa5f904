package com.gardator.modules.match.model

/**
 * Model aggregator composed by:
     * Team name
     * List of players belonging to the team.
 */
class MatchTeamItem(val data: Any, val name: String, val players: List<MatchPlayerItem>) {

    /**
     * Equality ignores data, so teams with the same name and players compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is MatchTeamItem) {
            return other.name == this.name && other.players == this.players
        }
        return false
    }

    /**
     * Hash uses only name and players, in line with equals.
     */
    override fun hashCode(): Int {
        return name.hashCode() * 31 + players.hashCode()
    }
}
