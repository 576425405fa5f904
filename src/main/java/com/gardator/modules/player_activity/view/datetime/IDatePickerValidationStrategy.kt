package com.gardator.modules.player_activity.view.datetime

import java.util.Date

/**
 * Receives the picked start and end dates and returns the pair to use.
 */
internal fun interface IDatePickerValidationStrategy {
    fun validateRange(
        startDate: Date,
        endDate: Date
    ): Pair<Date, Date>
}
