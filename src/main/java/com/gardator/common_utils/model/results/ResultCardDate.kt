/*
 * Holds a match's start and end dates plus an optional time zone.
 */
package com.gardator.common_utils.model.results

import java.util.Date
import java.util.TimeZone

data class ResultCardDate(
    val startDate: Date,
    val endDate: Date,
    val timeZone: TimeZone?
)
