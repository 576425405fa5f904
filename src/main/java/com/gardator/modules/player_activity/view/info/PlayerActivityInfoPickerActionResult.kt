/*
 * Outcomes the info picker's logic can report: the name filled, the description filled, or all
 * fields filled.
 */
package com.gardator.modules.player_activity.view.info

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class PlayerActivityInfoPickerActionResult: ActionResult {
    object nameFilled: PlayerActivityInfoPickerActionResult()
    object descriptionFilled: PlayerActivityInfoPickerActionResult()
    object fieldsFilled: PlayerActivityInfoPickerActionResult()
}
