/*
 * Results the gender picker logic can emit; the one shown carries the gender item now selected.
 */
package com.gardator.modules.player_activity.view.gender

import com.gardator.modules.player_activity.model.PlayerActivityGenderItem
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class PlayerActivityGenderPickerActionResult : ActionResult {
    data class updateGenderSelected(val item: PlayerActivityGenderItem) : PlayerActivityGenderPickerActionResult()
}
