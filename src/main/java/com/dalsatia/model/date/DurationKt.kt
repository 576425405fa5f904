/*
 * Converts a Duration to another unit by scaling through seconds and truncating toward zero, so 90
 * minutes in hours gives 1.
 */
package com.dalsatia.model.date

val Duration.Unit.secondsMultiplier: Double
    get() = when (this) {
        Duration.Unit.seconds -> 1.0
        Duration.Unit.minutes -> 60.0
        Duration.Unit.hours -> 3600.0
        Duration.Unit.days -> 86400.0
    }

fun Duration.toUnit(unit: Duration.Unit): Duration {
    return Duration(
            ((this.amount * this.unit.secondsMultiplier) / unit.secondsMultiplier).toInt(),
            unit
    )
}
