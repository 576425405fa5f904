/*
 * Converts a Duration from one unit to another by passing through seconds, using a fixed number of
 * seconds for each unit.
 */
package com.dalsatia.model.generic

internal val Duration.Unit.secondsMultiplier: Double
    get() = when (this) {
        Duration.Unit.seconds -> 1.0
        Duration.Unit.minutes -> 60.0
        Duration.Unit.hours -> 3600.0
        Duration.Unit.days -> 86400.0
        Duration.Unit.weeks -> 604800.0
        Duration.Unit.months -> 2678400.0
        Duration.Unit.years -> 31536000.0
    }

internal fun Duration.convertToUnit(unit: Duration.Unit): Duration {
    val multiplierFrom = this.unit.secondsMultiplier
    val multiplierTo = unit.secondsMultiplier

    // The result is truncated toward zero, so converting 90 minutes to hours gives 90 * 60 / 3600
    // = 1.5, which is stored as 1.
    val newAmount = (this.amount * multiplierFrom / multiplierTo).toInt()
    return Duration(newAmount, unit)
}
