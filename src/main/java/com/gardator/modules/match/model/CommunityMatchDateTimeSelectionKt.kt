/*
 * Computes the end of a selection by adding its duration in minutes to its start date; for
 * example, 18:00 with min90 gives 19:30.
 */
@file:JvmName("CommunityMatchDateTimeSelectionKt")

package com.gardator.modules.match.model

import com.gardator.foundation.extension.addMinutes
import java.util.Date

fun CommunityMatchDateTimeSelection.computeEndDate(): Date {
    return date.addMinutes(duration.rawValue)
}
