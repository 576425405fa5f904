/*
 * Builds the picker state; the factory passes nullable start and end dates through a validation
 * strategy first.
 */
package com.gardator.modules.player_activity.view.datetime

import com.gardator.mozart.architecture.mvi.ViewState
import java.util.Date

data class PlayerActivityDatetimePickerViewState(
    val startDate: Date,
    val endDate: Date
) : ViewState {
    companion object {
        fun create(
            startDate: Date?,
            endDate: Date?,
            validationStrategy: IDatePickerValidationStrategy = ValidateAgainstCurrentDatePlusOneHourStrategy()
        ): PlayerActivityDatetimePickerViewState {
            // The default strategy raises each date to at least one hour past its lower bound.
            val (start, end) = validationStrategy.validateRange(startDate, endDate)
            return PlayerActivityDatetimePickerViewState(start, end)
        }
    }
}
