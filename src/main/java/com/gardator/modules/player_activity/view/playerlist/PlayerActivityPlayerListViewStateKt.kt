/*
 * Extension helpers that map player action items to bottom menu entries and derive counts from
 * list state.
 */
package com.gardator.modules.player_activity.view.playerlist

import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.modules.player_activity.R
import com.gardator.modules.player_activity.model.playerlist.PlayerActivityPlayerListBottomMenuItem
import com.gardator.modules.player_activity.model.playerlist.PlayerActivityPlayerListBottomMenuType
import com.synedor.compose.icons.GardatorIcon
import com.synedor.utils.Context

fun PlayerActivityPlayerListPlayerActionItem.toRemovePlayerMenuItem(
    callback: (Any) -> Unit
) : IBottomMenuItem {
    // The remove case is the only one handled; it becomes a RemovePlayer entry with a localized
    // label, a delete icon and the given callback.
    return when (this) {
        is PlayerActivityPlayerListPlayerActionItem.remove ->
            PlayerActivityPlayerListBottomMenuItem(
                PlayerActivityPlayerListBottomMenuType.RemovePlayer,
                Context.getString2(R.string.S0),
                GardatorIcon.actionsDelete24,
                callback
            )
    }
}

/**
 * The options menu shows only for players with at least one action item.
 */
val PlayerActivityPlayerListPlayerItem.shouldShowOptionsMenu: Boolean
    get() = actionItems.isNotEmpty()

/**
 * This is the maximum number of players, not the listed count; it is 0 when playersInfo is null.
 */
val PlayerActivityPlayerListViewState.playerCount: Int
    get() = playersInfo?.maxPlayers ?: 0

/**
 * This is 0 when playersInfo or its players list is null.
 */
val PlayerActivityPlayerListViewState.playersListSize: Int
    get() = playersInfo?.players?.size ?: 0
