/*
 * Maps registration type strings to values. fromRawValue upper-cases its input, so "self" gives
 * self, and text matching no raw value gives unknown.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchRegistrationType(var rawValue: String) : CustomStringConvertible {

    self("SELF"),
    any("ANY"),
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
