/*
 * Names the allowed registration modes, self or any, with an unknown fallback, and converts each
 * to and from its raw JSON text.
 */
package com.dalsatia.model.match

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchRegistrationType(var rawValue: String) : CustomStringConvertible {

    // region Static properties

    self("SELF"),
    any("ANY"),
    unknown("UNKNOWN");

    companion object {
        fun fromRawValue(rawValue: String): MatchRegistrationType {
            // Case-insensitive on the input, because it is upper-cased first; text matching no raw
            // value yields unknown rather than an error.
            return entries.firstOrNull { it.rawValue == rawValue.uppercase() } ?: unknown
        }
    }

    // endregion

    // region Interface methods

    override val description: String get() = rawValue

    // endregion

}
