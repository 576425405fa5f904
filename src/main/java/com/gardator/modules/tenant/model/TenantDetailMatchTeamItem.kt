/*
 * Groups a team's player seats with an untyped data payload. Teams compare and hash by both, so
 * equal players alone do not make equal teams.
 */
package com.gardator.modules.tenant.model

class TenantDetailMatchTeamItem(private val data: Any, val players: List<TenantDetailMatchPlayerItem>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TenantDetailMatchTeamItem) return false

        if (data != other.data) return false
        if (players != other.players) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + players.hashCode()
        return result
    }

    override fun toString(): String {
        return "TenantDetailMatchTeamItem(data=$data, players=$players)"
    }
}
