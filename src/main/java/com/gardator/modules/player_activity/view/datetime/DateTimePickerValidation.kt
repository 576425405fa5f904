package com.gardator.modules.player_activity.view.datetime

import java.util.Date

/**
 * Returns the later date; when both are equal, date2 is returned.
 */
internal fun laterDate(date1: Date, date2: Date) =
    maxDate(date1, date2)

// On equal dates the second one is returned.
private fun maxDate(d1: Date, d2: Date): Date =
    if (d1 > d2) d1 else d2
