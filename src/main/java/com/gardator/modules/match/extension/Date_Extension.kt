/*
 * Rounds a Date down to a half-hour mark or up to the next hour by shifting its minutes.
 */
package com.gardator.modules.match.extension

import com.gardator.foundation.extension.addMinutes
import com.gardator.foundation.extension.minutesUntil
import java.util.Date

fun Date.floorToHalfHour(): Date {
    // Example: 10:45 subtracts 15, giving 10:30; 10:20 subtracts 20, giving 10:00.
    val minutesToSubtract = getMinutes().takeIf { it > 30 }?.minus(30) ?: getMinutes()

    return this.addMinutes(- minutesToSubtract)
}

fun Date.ceilToHour(): Date {
    // At 10:00 this adds a full 60, giving 11:00.
    return this.addMinutes(60 - getMinutes())
}
