package com.dalsatia.model.generic

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable

internal class Duration : JSONMappable, JSONSerializable {
    val amount: Int
    val unit: Unit

    constructor(amount: Int, unit: Unit) : super() {
        this.amount = amount
        this.unit = unit
    }

    constructor(json: JSONObject) : super(json) {
        amount = json.getInt("amount")
        // Unit is matched case-insensitively; an unrecognised value throws instead of leaving unit
        // unset.
        unit = Unit.fromRawValue(json.getString("unit")) ?: throw AnemoneException.jsonInvalidFormat("unit")
    }

    override fun toJson(): JSONObject = JSONObject().apply {
        setInt("amount", amount)
        setString("unit", unit.rawValue)
    }

    override fun equals(other: Any?): Boolean = (other as? Duration)?.let {
        it.unit == unit && it.amount == amount
    } ?: false

    /**
     * Uses amount only, which still agrees with equals, but 5 minutes and 5 hours share a hash.
     */
    override fun hashCode(): Int {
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
            /**
             * Returns null for unknown values.
             */
            fun fromRawValue(rawValue: String) = values().find { it.rawValue == rawValue.uppercase() }
        }
    }

}
