/*
 * One selectable start time, pairing a Date with its display text and selection, enabled and used
 * flags.
 */
package com.gardator.modules.match.model.reschedule

import java.util.Date

data class RescheduleLeagueTimeItem(
    val startDate: Date,
    val time: String,
    val selected: Boolean,
    val enabled: Boolean,
    val isUsed: Boolean
)
