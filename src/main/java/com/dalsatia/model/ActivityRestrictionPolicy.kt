/*
 * Parses restriction policy strings into two cases after upper-casing the input, so "value" yields
 * `value`; any other string gives null.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class ActivityRestrictionPolicy(val rawValue: String) : CustomStringConvertible {
    fulfilled("RESTRICTION_FULFILLED"),
    `value`("VALUE");

    override val description: String
        get() = rawValue

    companion object {

        fun fromRawValue(rawValue: String): ActivityRestrictionPolicy? {
            for (i in values()) {
                if (i.rawValue == rawValue.toUpperCase()) {
                    return i
                }
            }
            return null
        }
    }
}
