/*
 * User intents from the picker: numPlayersChanged carries the typed text unparsed, and done is a
 * plain confirm signal.
 */
package com.gardator.modules.player_activity.view.players

import com.gardator.mozart.architecture.mvi.ViewAction

internal sealed class PlayerActivityNumPlayersPickerViewAction: ViewAction {
    data class numPlayersChanged(val value: String): PlayerActivityNumPlayersPickerViewAction()
    object done: PlayerActivityNumPlayersPickerViewAction()
}
