/*
 * User intents from the info picker: edits to the name or description carrying the new text,
 * completion, and the screen appearing.
 */
package com.gardator.modules.player_activity.view.info

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class PlayerActivityInfoPickerViewAction: ViewAction {
    data class changeName(val text: String): PlayerActivityInfoPickerViewAction()
    data class changeDescription(val text: String): PlayerActivityInfoPickerViewAction()
    object done: PlayerActivityInfoPickerViewAction()
    object onAppear: PlayerActivityInfoPickerViewAction()
}
