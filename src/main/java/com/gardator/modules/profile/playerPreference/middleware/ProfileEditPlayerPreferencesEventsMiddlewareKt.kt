/*
 * Builds the time label for the timeframe event on the edit-player-preferences screen. Presets are
 * checked in order, and unmatched ranges fall back to 24-hour text.
 */
package com.gardator.modules.profile.playerPreference.middleware

import com.gardator.common_utils.extension.foundation.afternoonRange
import com.gardator.common_utils.extension.foundation.eveningRange
import com.gardator.common_utils.extension.foundation.morningRange
import com.gardator.foundation.model.TimeRange
import com.synedor.extensions.HourFormat
import com.synedor.extensions.formatTimeRange

internal fun timeRangeDescription(timeRange: TimeRange) = buildTimeRangeDescription(timeRange)

/**
 * The function is private to this file, so it does not clash with the same-named function in the
 * add-day file of this package.
 */
private fun buildTimeRangeDescription(timeRange: TimeRange): String {
    return when {
        timeRange.isNear(TimeRange.morningRange()) -> "morning"
        timeRange.isNear(TimeRange.afternoonRange()) -> "afternoon"
        timeRange.isNear(TimeRange.eveningRange()) -> "night"
        timeRange.isNear(TimeRange.fullDay()) -> "all day"
        else -> "Other timeRange: ${timeRange.formatTimeRange(HourFormat.h24, separator = "-")}"
    }
}
