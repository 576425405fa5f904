/*
 * Holds a span of time as a whole count of one unit, and reads and writes it as JSON with an
 * upper-case unit string. Conversions go through seconds: getSecondsMultiplier gives each unit's
 * length, and toUnit and toAccurateUnit multiply and divide by it, counting months as 31 days and
 * years as 365.
 */
package com.dalsatia.model.generic

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable

class Duration : JSONMappable, JSONSerializable {
    val amount: Int
    val unit: Unit

    constructor(amount: Int, unit: Unit) : super() {
        this.amount = amount
        this.unit = unit
    }

    constructor(json: JSONObject) : super(json) {
        amount = json.getInt("amount")
        // A unit string that matches no Unit throws instead of falling back to a default.
        unit = Unit.fromRawValue(json.getString("unit")) ?: throw AnemoneException.jsonInvalidFormat("unit")
    }

    override fun toJSONObject(): JSONObject = JSONObject().apply {
        putInt("amount", amount)
        putString("unit", unit.rawValue)
    }

    /**
     * Equal only when both amount and unit match, so 60 seconds and 1 minute are not equal.
     */
    override fun equals(other: Any?): Boolean = (other as? Duration)?.let {
        it.unit == unit && it.amount == amount
    } ?: false

    override fun hashCode(): Int {
        // Uses the amount alone, which equal durations always share.
        return amount
    }

    enum class Unit(val rawValue: String) {
        seconds("SECONDS"),
        minutes("MINUTES"),
        hours("HOURS"),
        days("DAYS"),
        weeks("WEEKS"),
        months("MONTHS"),
        years("YEARS");

        companion object {
            fun fromRawValue(rawValue: String) = values().find { it.rawValue == rawValue.uppercase() }
        }
    }

}

/**
 * The result is cut toward zero: 90 minutes to hours is 5400 / 3600 = 1.5, giving 1.
 */
fun Duration.toUnit(unit: Duration.Unit) =
    Duration(
        ((amount * this.unit.getSecondsMultiplier()) / unit.getSecondsMultiplier()).toInt(),
        unit
    )

/**
 * Each later passing check overwrites the one before, so the last of seconds, minutes, hours and
 * days with a whole count above its threshold wins. For example, 3 days gives 259200 seconds, then
 * 4320 minutes, 72 hours and finally 3 days. When none pass, such as 30 seconds, the duration is
 * returned as it is.
 */
fun Duration.toAccurateUnit(): Duration {
    val secondsMultiplier = unit.getSecondsMultiplier()

    var result = this

    (amount * secondsMultiplier / Duration.Unit.seconds.getSecondsMultiplier()).let {
        if (it == it.toInt().toDouble() && it >= 60) {
            result = Duration(it.toInt(), Duration.Unit.seconds)
        }
    }

    (amount * secondsMultiplier / Duration.Unit.minutes.getSecondsMultiplier()).let {
        if (it == it.toInt().toDouble() && it > 1) {
            result = Duration(it.toInt(), Duration.Unit.minutes)
        }
    }

    (amount * secondsMultiplier / Duration.Unit.hours.getSecondsMultiplier()).let {
        if (it == it.toInt().toDouble() && it >= 2) {
            result = Duration(it.toInt(), Duration.Unit.hours)
        }
    }

    (amount * secondsMultiplier / Duration.Unit.days.getSecondsMultiplier()).let {
        if (it == it.toInt().toDouble() && it > 2) {
            result = Duration(it.toInt(), Duration.Unit.days)
        }
    }

    return result
}

fun Duration.Unit.getSecondsMultiplier(): Double {
    return when (this) {
        Duration.Unit.seconds -> 1.0
        Duration.Unit.minutes -> 60.0
        Duration.Unit.hours -> 60.0 * 60.0
        Duration.Unit.days -> 24.0 * 60.0 * 60.0
        Duration.Unit.weeks -> 7.0 * 24.0 * 60.0 * 60.0
        Duration.Unit.months -> 31.0 * 24.0 * 60.0 * 60.0
        Duration.Unit.years -> 365.0 * 24.0 * 60.0 * 60.0
    }
}
