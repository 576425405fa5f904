/*
 * numPlayers holds the raw text, which may be null, and isDone gates the confirm button.
 */
package com.gardator.modules.player_activity.view.players

import com.gardator.mozart.architecture.mvi.ViewState

internal data class PlayerActivityNumPlayersPickerViewState(
    val numPlayers: String?,
    val isDone: Boolean
) : ViewState
