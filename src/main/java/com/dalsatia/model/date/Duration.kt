/*
 * Represents a time span as an integer amount in one of four units, built either directly or from
 * a JSON object.
 */
package com.dalsatia.model.date

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class Duration: JSONMappable {

    enum class Unit(val rawValue: String) {
        seconds("SECONDS"),
        minutes("MINUTES"),
        hours("HOURS"),
        days("DAYS");
        companion object {
            fun fromRawValue(rawValue: String): Unit? {
                // The input is uppercased before comparison, so "hours" matches hours, and an
                // unknown string gives null.
                return Unit.values().firstOrNull { it.rawValue == rawValue.uppercase() }
            }
        }
    }

    val amount: Int
    val unit: Unit

    constructor(amount: Int, unit: Unit) {
        this.amount = amount
        this.unit = unit
    }

    constructor(json: JSONObject) : super(json) {
        this.amount = json.getInt("amount")
        // An unknown unit string makes fromRawValue return null, so construction throws an
        // invalid-format exception instead of leaving the unit unset.
        this.unit = Unit.fromRawValue(json.getString("unit")) ?: throw AnemoneException.jsonInvalidFormat(null)
    }

}
