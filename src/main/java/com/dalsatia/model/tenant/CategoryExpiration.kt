/*
 * Holds a category expiration period as a count plus a unit parsed from JSON, and rejects unit
 * strings it does not recognise.
 */
package com.dalsatia.model.tenant

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject

class CategoryExpiration @Throws(AnemoneException.jsonInvalidFormat::class) constructor(json: JSONObject) {
    private val value: Int = json.getInt("value")
    /**
     * Matching is case-sensitive, so "days" fails and throws jsonInvalidFormat with "unit" as its
     * argument, while "DAYS" succeeds.
     */
    private val unit: Unit =
        Unit.fromRawValue(json.getString("unit"))
            ?: throw AnemoneException.jsonInvalidFormat("unit")

    enum class Unit(val rawValue: String) {
        days("DAYS"),
        months("MONTHS"),
        years("YEARS");

        companion object {
            fun fromRawValue(rawValue: String): Unit? {
                return entries.find { it.rawValue == rawValue }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if ((other !is CategoryExpiration)) return false
        return other.unit == this.unit && other.value == this.value
    }

    /**
     * Hashes by value only, and equal expirations always share it.
     */
    override fun hashCode(): Int {
        return this.value.hashCode()
    }
}
