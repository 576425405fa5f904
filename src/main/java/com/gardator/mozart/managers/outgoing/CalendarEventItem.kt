/*
 * Immutable value holding one calendar event's data; location, coordinate and url may be null.
 */
package com.gardator.mozart.managers.outgoing

import com.gardator.foundation.model.Coordinate
import java.util.Date

data class CalendarEventItem (
        val id: String,
        val title: String,
        val startDate: Date,
        val endDate: Date,
        val location: String?,
        val coordinate: Coordinate?,
        val url: String?
)
