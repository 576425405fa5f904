/*
 * A sealed MVI action result that carries the changed player count as the raw text that was typed.
 */
package com.gardator.modules.player_activity.view.players

import com.gardator.mozart.architecture.mvi.ActionResult

internal sealed class PlayerActivityNumPlayersPickerActionResult: ActionResult {
    data class numPlayersChanged(val value: String): PlayerActivityNumPlayersPickerActionResult()
}
