/*
 * Declares a contract that turns two optional dates into a definite start-and-end pair, given
 * offsets and a current date.
 */
package com.gardator.modules.player_activity.view.datetime

import java.util.Date

interface IDatePickerValidationStrategy {
    val startOffset: Int
    val endOffset: Int
    val currentDate: Date

    fun validateRange(
        start: Date?,
        end: Date?
    ): Pair<Date, Date>
}
