/*
 * Ways a player may be removed; any non-null value enables removal.
 */
package com.gardator.modules.match.editplayers.view

enum class MatchEditPlayersTeamSlotRemoveMode {
    player,
    partner,
    host,
}
