/*
 * Builds a TimeRange from both range ends, each converted with toTime in the given zone.
 */
package com.gardator.foundation.model

import com.gardator.foundation.extension.toTime
import java.util.TimeZone

fun DateRange.toTimeRange(timeZone : TimeZone) : TimeRange {
    return TimeRange(from.toTime(timeZone), to.toTime(timeZone))
}
