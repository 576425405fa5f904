/*
 * Immutable player list screen state; the defaults give a non-loading state with no players info,
 * add button hidden and empty view hidden.
 */
package com.gardator.modules.player_activity.view.playerlist

import com.gardator.mozart.architecture.mvi.ViewState

data class PlayerActivityPlayerListViewState (
    val isLoading: Boolean = false,
    val playersInfo: PlayerActivityPlayerListPlayersInfo? = null,
    val isAddPlayersButtonVisible: Boolean = false,
    val isEmptyViewVisible: Boolean = false
) : ViewState
