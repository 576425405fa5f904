/*
 * Converts restriction policy strings to constants; fromRawValue uppercases its input, so "value"
 * maps to `value`, and an unmatched string gives null.
 */
package com.dalsatia.model.activity

import com.gardator.foundation.model.CustomStringConvertible

enum class ActivityRestrictionPolicy(val rawValue: String) : CustomStringConvertible {
    fulfilled("RESTRICTION_FULFILLED"),
    `value`("VALUE");

    override val description: String
        get() = rawValue

    companion object {
        fun fromRawValue(rawValue: String): ActivityRestrictionPolicy? =
            entries.find { it.rawValue == rawValue.uppercase() }
    }
}
