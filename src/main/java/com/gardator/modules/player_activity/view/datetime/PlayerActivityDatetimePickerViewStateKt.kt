/*
 * Gives the picker's selectable date ranges: starts from now, ends from the chosen start, each
 * spanning one year.
 */
package com.gardator.modules.player_activity.view.datetime

import com.gardator.foundation.extension.addYears
import com.synedor.compose.components.chip.DateTimeRange
import java.util.Date

private fun rangeFromDate(from: Date, durationInYears: Int = 1): DateTimeRange =
    DateTimeRange.custom(from, from.addYears(durationInYears))

fun PlayerActivityDatetimePickerViewState.endingRange(): DateTimeRange = rangeFromDate(startDate)

fun PlayerActivityDatetimePickerViewState.startingRange(): DateTimeRange = rangeFromDate(Date())
