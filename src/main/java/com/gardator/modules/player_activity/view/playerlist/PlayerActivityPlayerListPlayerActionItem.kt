package com.gardator.modules.player_activity.view.playerlist

/**
 * Options that can be offered for a player row, such as removal.
 */
sealed class PlayerActivityPlayerListPlayerActionItem{
    object remove: PlayerActivityPlayerListPlayerActionItem()
}
