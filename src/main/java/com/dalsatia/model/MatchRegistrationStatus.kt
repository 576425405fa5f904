/*
 * Maps registration status strings to values. fromRawValue upper-cases its input, so "open" and
 * "Open" both give open, and unmatched text gives unknown.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchRegistrationStatus(var rawValue: String) : CustomStringConvertible {

    `open`("OPEN"),
    closed("CLOSED"),
    unknown("UNKNOWN")

    ;

    override val description
        get() = rawValue

    companion object {
        fun fromRawValue(rawValue: String) =
            rawValue.toUpperCase().let { upperCase ->
                values().firstOrNull { it.rawValue == upperCase } ?: unknown
            }
    }

}
