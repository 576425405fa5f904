/*
 * One selectable day in the reschedule date strip, with an optional time zone.
 */
package com.gardator.modules.match.model.reschedule

import java.util.Date
import java.util.TimeZone

data class RescheduleLeagueDayItem(
    val date: Date,
    val timeZone: TimeZone?,
    val selected: Boolean,
    val enabled: Boolean,
)
