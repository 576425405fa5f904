/*
 * Actions the datetime picker view sends: a new start and end date pair, or the end of picking.
 */
package com.gardator.modules.player_activity.view.datetime

import com.gardator.mozart.architecture.mvi.ViewAction
import java.util.Date

sealed class PlayerActivityDatetimePickerViewAction : ViewAction {
    data class changeDates(val startDate: Date, val endDate: Date) : PlayerActivityDatetimePickerViewAction()
    object done: PlayerActivityDatetimePickerViewAction()
}
