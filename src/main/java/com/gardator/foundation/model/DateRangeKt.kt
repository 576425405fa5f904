package com.gardator.foundation.model

import com.gardator.foundation.extension.toLocalTime
import java.util.TimeZone

/**
 * Both bounds are converted with the same timeZone.
 */
fun DateRange.toTimeRange(timeZone : TimeZone) : TimeRange {
    return TimeRange(from.toLocalTime(timeZone), to.toLocalTime(timeZone))
}
