/*
 * Declares the action result for a filled-in date range, carrying a non-null start date and end
 * date together.
 */
package com.gardator.modules.player_activity.view.datetime

import com.gardator.mozart.architecture.mvi.ActionResult
import java.util.Date

sealed class PlayerActivityDatetimePickerActionResult : ActionResult {
    data class datesFilled(val startDate: Date, val endDate: Date) :
        PlayerActivityDatetimePickerActionResult()
}
