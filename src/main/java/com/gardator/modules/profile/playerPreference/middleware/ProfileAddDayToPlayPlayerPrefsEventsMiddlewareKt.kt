/*
 * Builds the short time label used by the add-day-to-play save event. It matches a TimeRange
 * against preset ranges and falls back to formatted hours.
 */
package com.gardator.modules.profile.playerPreference.middleware

import com.gardator.common_utils.extension.foundation.afternoonRange
import com.gardator.common_utils.extension.foundation.eveningRange
import com.gardator.common_utils.extension.foundation.morningRange
import com.gardator.foundation.model.TimeRange
import com.synedor.extensions.HourFormat
import com.synedor.extensions.formatTimeRange

internal fun addDayToPlayTimeRangeDescription(timeRange: TimeRange) = buildTimeRangeDescription(timeRange)

private fun buildTimeRangeDescription(timeRange: TimeRange): String {
    // The checks run from top to bottom and the first isNear match wins. The evening preset is
    // labelled "night". A range that matches no preset becomes, for example, "Other timeRange: "
    // followed by its 24-hour text joined with "-".
    return when {
        timeRange.isNear(TimeRange.morningRange()) -> "morning"
        timeRange.isNear(TimeRange.afternoonRange()) -> "afternoon"
        timeRange.isNear(TimeRange.eveningRange()) -> "night"
        timeRange.isNear(TimeRange.fullDay()) -> "all day"
        else -> "Other timeRange: ${timeRange.formatTimeRange(HourFormat.h24, separator ="-" )}"
    }
}
